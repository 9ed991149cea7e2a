package com.fennorix.geometry;

 /**
  * Mutable integer point. The no-arg constructor leaves both coordinates at 0.
  */
 public final class Point
  {
     private int posX;
     private int posY;
 
     public Point(){}
 
     public Point(int posX, int posY)
     {
         this.posX = posX;
         this.posY = posY;
     }
 
     public final int getPosX()
     {
         return posX;
     }
 
     public final void setPosX(int posX)
     {
         this.posX = posX;
     }
 
     public final int getPosY()
     {
         return posY;
     }
 
     public final void setPosY(int posY)
     {
         this.posY = posY;
     }
 }
