// Stand-in for libGDX (Matrix4): no values are kept, nothing reads them without GL.
package com.badlogic.gdx.math;

public class Matrix4 {
}
