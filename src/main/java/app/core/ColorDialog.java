package app.core;

import javax.microedition.lcdui.Graphics;

/**
 * The colour dialog of OptionsMenu: the red, green and blue channels, 0 to 255. Up and down choose a
 * channel, left and right change it by one, and a digit n sets it to n * 255 / 9. mode tells
 * OptionsMenu which colour it edits.
 */
public final class ColorDialog extends KeyCanvas {
    public int mode;
    public int red;
    public int green;
    public int blue;

    /** The channel chosen: 0 red, 1 green, 2 blue. */
    private int channel;

    public ColorDialog(int red, int green, int blue) {
        setTitle(Messages.getMessage(13));
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public void paint(Graphics g) {
        int w = getWidth();
        int h = getHeight();
        int row = g.getFont().getHeight() + 4;
        g.setColor(0xffffff);
        g.fillRect(0, 0, w, h);
        int[] values = { red, green, blue };
        String[] names = { "R", "G", "B" };
        for (int i = 0; i < 3; i++) {
            int y = 4 + i * row;
            g.setColor(i == channel ? 0x0000ff : 0x000000);
            g.drawString(names[i] + " " + values[i], 2, y, Graphics.TOP | Graphics.LEFT);
            g.drawRect(w / 2, y, w / 2 - 4, row - 6);
            g.fillRect(w / 2, y, (w / 2 - 4) * values[i] / 255, row - 6);
        }
        g.setColor(red << 16 | green << 8 | blue);
        g.fillRect(4, 8 + 3 * row, w - 8, h - 12 - 3 * row);
    }

    public synchronized void dispatchKey(final int key, final int type, final int appKey) {
        if (type != 0) {
            return;
        }
        int[] values = { red, green, blue };
        if (key == 16 || key == 17) {
            channel = (channel + (key == 16 ? 2 : 1)) % 3;
        } else if (key == 14 || key == 15) {
            values[channel] = Math.max(0, Math.min(255, values[channel] + (key == 14 ? -1 : 1)));
        } else if (key <= 9) {
            values[channel] = key * 255 / 9;
        }
        red = values[0];
        green = values[1];
        blue = values[2];
        repaint();
    }
}
