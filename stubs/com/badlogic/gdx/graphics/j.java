// Stand-in for libGDX (OrthographicCamera under its ProGuard name); without GL nothing reads its matrices.
package com.badlogic.gdx.graphics;

public class j extends a_2 {
	@Override
	public void a() {
	}
}
