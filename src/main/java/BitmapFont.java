/*
 * Draws and measures text with glyphs cut from one strip image, upper-casing each character and
 * finding it by its position in charMap. measureText and drawText use the same advance rule, so
 * the alignment offsets match what is drawn. The constructor sets the shared static lineHeight and
 * charSpacing and loads fontImage; until it runs, lineHeight is 0 and every glyph clip is empty.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BitmapFont {
    public static int lineHeight;
    public static int charSpacing;
    public static Image fontImage;
    public static String charMap = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,!\'.?";
    /**
     * Indexed like charMap: charX[i] is the glyph's left edge in the strip and charWidth[i] its
     * width, so all three must keep the same length and order.
     */
    private static int[] charX = new int[]{
            0, 10, 20, 29, 39, 49, 58, 68, 78, 83, 92, 101, 110, 123, 133, 143, 153, 163, 173, 183, 192, 202, 212, 225, 236,
            246, 257, 269, 273, 284, 296, 307, 317, 329, 339, 350, 362, 368, 373, 379, 384
    };
    private static int[] charWidth = new int[]{
            10, 10, 9, 10, 10, 9, 10, 10, 5, 9, 9, 9, 13, 10, 10, 10, 10, 10, 10, 9, 10, 10, 13, 11, 10, 10, 12, 5, 12, 12, 12, 11, 12, 10, 12, 12, 6, 5, 6, 5, 9
    };

    public BitmapFont() {
        lineHeight = 9;
        charSpacing = 0;
        try {
            fontImage = Image.createImage("/MenuFont.png");
            Image.createImage("/descrFont.png");
        } catch (Exception e) {
            ;
        }

    }

    /**
     * Width of text as drawText draws it: each mapped glyph's width, 5 for any other character,
     * and charSpacing after each.
     */
    public static final int measureText(String text) {
        int width = 0;
        String upper = text.toUpperCase();

        for(int index = 0; index < upper.length(); ++index) {
            int glyph = charMap.indexOf(upper.charAt(index));
            width += (glyph != -1 ? charWidth[glyph] : 5) + charSpacing;
        }

        return width;
    }

    public static final void drawText(Graphics g, String text, int x, int y, int anchor, int flag, Image image) {
        // Anchor 20 centres the text on x and 21 makes it end at x; any other value draws from x.
        // For example, text 40 wide at x 88 with anchor 20 starts at 68.
        if(anchor == 20) {
            x -= measureText(text) / 2;
        }

        if(anchor == 21) {
            x -= measureText(text);
        }

        String upper = text.toUpperCase();

        for(int index = 0; index < upper.length(); ++index) {
            char ch = upper.charAt(index);
            int glyph;
            if((glyph = charMap.indexOf(ch)) != -1) {
                // Clipping to one glyph cell hides the rest of the strip, which is drawn shifted
                // left by that glyph's offset so the glyph lands at x.
                g.setClip(x, y, charWidth[glyph], lineHeight);
                g.drawImage(image, x - charX[glyph], y, Graphics.TOP | Graphics.LEFT);
                x += charWidth[glyph] + charSpacing;
            } else {
                x += 5 + charSpacing;
            }
        }

        // Sets the clip to a 176 by 208 rectangle at the origin so later drawing is not confined
        // to the last glyph cell.
        g.setClip(0, 0, 176, 208);
    }
}
