// Stand-in for libGDX (Application, the type of Gdx.app): only its type is asked for.
package com.badlogic.gdx;

public interface Application {
	ApplicationType getType();

	enum ApplicationType {
		Android, Desktop
	}
}
