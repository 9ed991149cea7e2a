package com.fennorix.geometry;

/**
 * Mutable integer rectangle whose right and bottom edges are exclusive.
 */
public final class Rect
  {
     /**
      * Shared instance with all fields 0. Its fields are public, so callers must not write to it.
      */
     public static final Rect EMPTY = new Rect();
     public int x;
     public int y;
     public int width;
     public int height;
 
     public Rect() {}
 
     public Rect(int x, int y, int width, int height)
     {
         this.x = x;
         this.y = y;
         this.width = width;
         this.height = height;
     }
 
     public final int getRight() {
         return x + width;
     }
 
     public final int getBottom() {
         return y + height;
     }
 
     public final boolean isEmpty()
     {
         // A zero or negative width or height counts as empty.
         return (width <= 0) || (height <= 0);
     }
 
     public final boolean contains(int pX, int pY)
     {
         // Half-open: Rect(0,0,10,10) contains (9,9) but not (10,10).
         return (x <= pX) && (pX < x + width) && (y <= pY) && (pY < y + height);
     }
 
     public final void offset(int pX, int pY)
     {
         x += pX;
         y += pY;
     }
 
     public final void copyTo(Rect pDestRect)
     {
         pDestRect.x = x;
         pDestRect.y = y;
         pDestRect.width = width;
         pDestRect.height = height;
     }
 
     public final boolean intersects(int pX, int pY, int pWidth, int pHeight)
     {
         // Edges that only touch do not count: (0,0,10,10) and (10,0,5,5) give false.
         return (pX < x + width) && (x < pX + pWidth) && (pY < y + height) && (y < pY + pHeight);
     }
 
     public final boolean intersects(Rect pRect)
     {
         return (pRect.x < x + width) && (x < pRect.x + pRect.width) && (pRect.y < y + height) && (y < pRect.y + pRect.height);
     }
 
     public final boolean contains(Rect pRect)
     {
         // Shared edges are allowed: (0,0,10,10) contains (5,5,5,5).
         return (x <= pRect.x) && (pRect.x + pRect.width <= x + width) && (y <= pRect.y) && (pRect.y + pRect.height <= y + height);
     }
 
     @Override
     public final boolean equals(Object pRect)
     {
         // Equal when it is the same object, or a Rect whose four fields all match.
         if (pRect != this) {
             if ((pRect instanceof Rect)) {
                 Rect localRect = (Rect)pRect;
                 if ((localRect.x != x) || (localRect.y != y) || (localRect.width != width) || (localRect.height != height)) {
                     return false;
                 }
                 return true;
             }
         }
         else {
             return true;
         }
         return false;
     }
 
     @Override
     public final String toString()
     {
         return "{X=" + x + ",Y=" + y + ",Width=" + width + ",Height=" + height + "}";
     }
 }
