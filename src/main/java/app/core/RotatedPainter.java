/*
 * Draws a document onto the screen under one of the rotation or mirror codes. It renders the
 * document into an offscreen image sized for that code, then paints the image through a Sprite
 * transform at the origin.
 */
package app.core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class RotatedPainter
{
	public RotatedPainter()
	{
	}


	public final void paintRotated(Graphics screenGraphics, int rotation, Document doc)
	{
        // Codes 3, 4, 6 and 7, and any unlisted value including 0, use height by width. Codes 1, 2
        // and 5 use width by height. For example, a 240x320 document with code 6 renders into a
        // 320x240 image, which ROT270 turns back into 240x320.
        int w = doc.getHeight();
        int h = doc.getWidth();
        switch (rotation)
        {
          case 1:
          case 2:
          case 5: 
            w = doc.getWidth();
            h = doc.getHeight();
            break;
          case 3:
          case 4:
          case 6:
          case 7: 
            w = doc.getHeight();
            h = doc.getWidth();
          }
        // A new offscreen image is allocated on every call.
        Image image = Image.createImage(w, h);

        doc.paintTo(image.getGraphics(), w, h);
        Sprite sprite = new Sprite(image);
        int transform = Sprite.TRANS_NONE;
        switch (rotation)
        {
          case 1: 
            transform = Sprite.TRANS_MIRROR; break;
          case 2: 
            transform = Sprite.TRANS_MIRROR_ROT180; break;
          case 3: 
            transform = Sprite.TRANS_MIRROR_ROT270; break;
          case 4: 
            transform = Sprite.TRANS_MIRROR_ROT90; break;
          case 5: 
            transform = Sprite.TRANS_ROT180; break;
          case 6: 
            transform = Sprite.TRANS_ROT270; break;
          case 7: 
            transform = Sprite.TRANS_ROT90; break;
        }
        sprite.setTransform(transform);
        // Set after the transform, so the top-left corner of the transformed image lands at the
        // screen origin.
        sprite.setPosition(0, 0);
        sprite.paint(screenGraphics);
	}
}
