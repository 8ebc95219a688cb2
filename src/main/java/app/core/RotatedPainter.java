package app.core;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class RotatedPainter
{
	public RotatedPainter()
	{
	}


	/**
	 * A new off-screen image is allocated on every call, and the Sprite then draws it transformed
	 * at 0,0.
	 */
	public final void paintRotated(Graphics screenGraphics, int rotation, Document doc)
	{
        int w = doc.getHeight();
        int h = doc.getWidth();
        // Rotations 1, 2 and 5 do not turn the image by 90 degrees, so the buffer keeps the
        // document's size. Rotations 3, 4, 6 and 7 do turn it, so the buffer's sides are swapped.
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
        Image image = Image.createImage(w, h);

        doc.paintTo(image.getGraphics(), w, h);
        Sprite sprite = new Sprite(image);
        int transform = 0;
        switch (rotation)
        {
          case 1: 
            transform = 2; break;
          case 2: 
            transform = 1; break;
          case 3: 
            transform = 4; break;
          case 4: 
            transform = 7; break;
          case 5: 
            transform = 3; break;
          case 6: 
            transform = 6; break;
          case 7: 
            transform = 5; break;
        }
        sprite.setTransform(transform);
        sprite.setPosition(0, 0);
        sprite.paint(screenGraphics);
	}
}
