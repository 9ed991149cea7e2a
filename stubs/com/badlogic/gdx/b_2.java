// Stand-in for libGDX (Application.ApplicationType under its ProGuard name).
package com.badlogic.gdx;

public enum b_2 {
	Android, Desktop
}
