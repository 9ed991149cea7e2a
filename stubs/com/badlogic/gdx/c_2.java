// Stand-in for libGDX (ApplicationListener under its ProGuard name): the six listener calls GameHost implements.
package com.badlogic.gdx;

public interface c_2 {
	/** dispose */
	void a();

	/** resize */
	void a(int width, int height);

	/** create */
	void b();

	/** pause */
	void d();

	/** resume */
	void e();

	/** render */
	void f();
}
