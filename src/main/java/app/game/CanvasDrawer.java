/*
 * Static helpers that draw text, digit strips, filled rectangles and bitmaps onto an Android
 * Canvas, each placed relative to an anchor point. computeAnchorOffset turns the anchor constants
 * at the bottom into a {dx, dy} shift that drawAnchoredText, drawScaledBitmap and
 * drawAlignedBitmap add to the point. drawOrientedBitmap instead tests the anchor bits itself
 * after mirroring or rotating the canvas, and drawNumber draws each digit through it.
 * drawMultilineText collects its wrapped lines in the shared static pool and clears it before
 * returning, so its calls must not overlap.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Vector;

public class CanvasDrawer
{
    public static int counter = 0;
    
    /**
     * Scratch list of wrapped lines for drawMultilineText, which fills it and empties it within
     * one call; it must be empty when that method starts, or old lines are drawn again.
     */
    public static Vector pool = new Vector();
    public static Vector history = new Vector();
    public static Vector elements = new Vector();
    
    /**
     * Each call saves the canvas state, so it needs a matching restore on the same canvas to drop
     * the clip again.
     */
    public static void pushClip(Canvas g, int left, int top, int right, int bottom)
    {
        g.save();
        g.clipRect(left, top, right, bottom);
    }
    
    /**
     * Lays the text out one character per cell in a fixed grid and returns the grid height in
     * pixels; text must be non-empty and width at least one average character wide, since both are
     * used as divisors.
     */
    public static int drawCharGrid(Canvas g, String text, float size, int x, int y, int width, int color, int align)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(size);
        paint.setColor(color | 0xff000000);
        
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative (above the baseline), so descent - top is the full glyph height; for top
        // -20.3 and descent 5.1 this gives ceil(25.4) = 26, minus 2 = 24.
        int lineHeight = (int)Math.ceil(fm.descent - fm.top);
        lineHeight -= 2;
        
        // Every cell gets the average character width, truncated; "ABCDE" measuring 50 px gives
        // 10.
        int charWidth = (int)paint.measureText(text) / text.length();
        
        int columns = width / charWidth;
        
        // Rounds up: with 5 characters and a width of 32 (3 columns of 10), 5 / 3 = 1 plus one for
        // the remainder gives 2 rows.
        int rows = text.length() / columns;
        
        if (text.length() % columns > 0)
        {
            rows++;
        }
        
        // Only CENTER shifts the grid; every other align draws from the top left
        int xCord = 0;
        int yCord = 0;
        
        if(align == CENTER)
        {
            xCord = -columns * charWidth / 2;
            yCord = -rows * lineHeight / 2;
        }
        
        char[] data = text.toCharArray();
        for(int i = 0; i < data.length; i++)
        {
            // Fills rows left to right; with 3 columns, character 4 lands in column 1 of row 1.
            int cellX = xCord + i % columns * charWidth ;
            int cellY = yCord + i / columns * lineHeight;
            
            // drawText treats the y as a baseline, so the first row sits on y (plus yCord) rather
            // than below it.
            g.drawText(data, i, 1, x + cellX, y +  cellY, paint);
        }
        
        return rows * lineHeight;
    }
    
    /**
     * Angles are in degrees, and the product is truncated toward zero before center is added;
     * radius 10, center 100, angle 90, offset 0 gives 110.
     */
    public static int polarY(int radius, int center, int angle, int angleOffset)
    {
        return (int)(radius * Math.sin((angle - angleOffset) * Math.PI / 180.0D)) + center;
    }
    
    public static int polarX(int radius, int center, int angle, int angleOffset)
    {
        return (int)(radius * Math.cos((angle - angleOffset) * Math.PI / 180.0D)) + center;
    }
    
    /**
     * Counts the characters of the decimal string, so a minus sign counts too: -45 gives 3.
     */
    public static int digitCount(int number)
    {
        return ("" + number).length();
    }
    
    // Draws a number using a strip of ten digit frames (1..9, then 0)
    public static int drawNumber(Canvas g, Paint paint, Bitmap digits, int number, int x, int y, int anchor)
    {
        if(digits != null)
        {
            // The frame width is a tenth of the strip; offset starts at the total width of all
            // digits and shrinks by one frame before each draw.
            int count  = digitCount(number);
            int offset = digitCount(number) * digits.getWidth() / 10;
            int width  = digits.getWidth() / 10;
            int height = digits.getHeight();
            
            // Anchor 1 centres the number on x; any other value leaves x as the left edge.
            if(anchor == 1)
            {
                x -= offset / 2;
            }
            
            for(int t = 0; t < count; t++)
            {
                // Digits are taken least significant first and drawn right to left; for 407 on a
                // 200 px strip (frames of 20), 7 goes at x+40 from source x 120, 0 at x+20 from
                // the last frame at 180, and 4 at x from source x 60, returning 60.
                int digit = number % 10;
                
                offset -= width;
                
                if (digit == 0)
                {
                    drawOrientedBitmap(g, paint, digits, width * 9, 0, width, height, 0, x + offset, y, 0);
                }
                else
                {
                    drawOrientedBitmap(g, paint, digits, (digit - 1) * width, 0, width, height, 0, x + offset, y, 0);
                }
                
                number /= 10;
            }
            
            return count * width;
        }
        
        return 0;
    }
    
    /**
     * Changes the caller's paint. drawText takes a baseline, so adding the line height puts the
     * top of the text at the anchored point; returns the line height.
     */
    public static int drawAnchoredText(Canvas g, Paint paint, String text, float size, int x, int y, int color, int align)
    {
        paint.setAntiAlias(true);
        paint.setTextSize(size);
        paint.setColor(color | 0xff000000);
        
        Paint.FontMetrics fm = paint.getFontMetrics();
        int lineHeight = (int)Math.ceil(fm.descent - fm.top);
        lineHeight -= 2;
        
        // For text measuring 80 px with a line height of 24 and CENTER, the offset is {-40, -12},
        // so the baseline lands at y + 12 and the text spans about y - 12 to y + 12.
        int offset[] = computeAnchorOffset(x, y, (int)paint.measureText(text), lineHeight, align);
        g.drawText(text, offset[0] + x, offset[1] + y + lineHeight, paint);
        
        return lineHeight;
    }
    
    public static void fillRect(Canvas g, int x, int y, int width, int height, int color)
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Forcing the top byte makes 0xRRGGBB values opaque: 0x123456 becomes 0xff123456.
        paint.setColor(color | 0xff000000);
        g.drawRect(x, y, x + width, y + height, paint);
    }
    
    public static void fillRectAlpha(Canvas g, int alpha, int x, int y, int width, int height, int color)
    {
        Paint paint = new Paint();
        paint.setColor(color | 0xff000000);
        // Replaces the alpha forced just above, so alpha (0 to 255) alone sets the transparency.
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.FILL);
        g.drawRect(x, y, x + width, y + height, paint);
    }
    
    public static void drawScaledBitmap(Canvas g, Paint paint, Bitmap bitmap, float scale, int x, int y, int anchor)
    {
        if(bitmap != null)
        {
            // The anchor works on the scaled size; a 30 by 20 bitmap at scale 2 with CENTER is
            // shifted by {-30, -20}.
            int offset[] = computeAnchorOffset(x, y, (int)(bitmap.getWidth() * scale), (int)(bitmap.getHeight() * scale), anchor);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // Scaling is applied before the translation, so the shift is in screen pixels and is
            // not scaled itself.
            matrix.postTranslate(offset[0] + x, offset[1] + y);
            g.drawBitmap(bitmap, matrix, paint);
        }
    }
    
    public static void drawAlignedBitmap(Canvas g, Paint p, Bitmap bitmap, int x, int y, int anchor)
    {
        if(bitmap != null)
        {
            // A null bitmap draws nothing; otherwise the bitmap's top-left corner goes to the
            // point moved by the anchor offset.
            int offset[] = computeAnchorOffset(x, y, bitmap.getWidth(), bitmap.getHeight(), anchor);
            g.drawBitmap(bitmap, offset[0] + x, offset[1] + y, p);
        }
    }
    
    /**
     * Breaks text into lines character by character, then draws the block centred on (x, y) with
     * all lines sharing one left edge, optionally over a dark box.
     */
    public static void drawMultilineText(Canvas c, String text, boolean background, float size, int x, int y, int width, int align, int color, int charHeight)
    
    {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(size);
        paint.setColor(color | 0xff000000);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int lineHeight = (int)Math.ceil(fm.descent - fm.top);
        lineHeight -= 2;
        
        String letterBuffer = "";
        
        String rest = new String(text);
        
        int textWidth = (int) paint.measureText(rest); // Находим размер всей строки 
        int maxWidth = 0;
        
        // Only text at least as wide as width is wrapped; narrower text becomes a single line.
        if (textWidth >= width)
        {
            while (rest.length() > 0)                // Пока есть буквы для набора текста
            {
                // A character is appended while the line is still narrower than width, so each
                // finished line is the first prefix that reaches width and can overrun it by one
                // character.
                if ((int)paint.measureText(letterBuffer) < width) // Если строка не заполнилась
                {
                    letterBuffer += rest.substring(0, 1);   //Добавляем только первую букву
                    
                    if (rest.length() < 2)              // Если это был последний символ строки
                    {   
                        pool.addElement(new String(letterBuffer));    //Запихиваем в обойму (Вектор)
                        
                        if (maxWidth < (int)paint.measureText(new String(letterBuffer)))
                        {
                            maxWidth = (int)paint.measureText(new String(letterBuffer));
                        }
                        
                        rest = "";
                        continue;
                    }
                    
                    rest = rest.substring(1);
                    continue;
                }
                
                // Reached once the buffer has reached width; the line is stored and a new one
                // started, with the current first character of rest still to be appended.
                pool.addElement(new String(letterBuffer));        //Запихиваем в обойму (Вектор)
                
                if (maxWidth < (int)paint.measureText(new String(letterBuffer)))
                {
                    maxWidth = (int)paint.measureText(new String(letterBuffer));
                }
                
                letterBuffer = "";
            }
            
            // The block is centred on its widest wrapped line rather than on the full unwrapped
            // width.
            textWidth = maxWidth;
        }
        else
        {
            // A zero width (as for empty text) keeps the horizontal offset at zero.
            if (0 >= textWidth)
            {
                textWidth = 0;
            }
            
            pool.addElement(new String(rest));
        }
        
        int xCord = x ;
        int yCord = y ;
 
        int xOffset = - textWidth / 2;
        // The block is shifted up by half its total height; with 3 lines of 24 px the baselines
        // fall at y - 36, y - 12 and y + 12.
        int yOffset = - pool.size() * lineHeight / 2;
    
        
        // With those 3 lines the box runs from y - 70 (baseline minus line height minus 10) down
        // 102 px to y + 32, at alpha 245 in black.
        if(background)
        {
            // The box is padded 15 px on each side. It is raised by an extra line height because
            // the first line's y is a baseline, not a top.
            fillRectAlpha(c, 245, (xCord + xOffset - 15), (yCord + yOffset - lineHeight - 10), (textWidth + 30), (pool.size() * lineHeight + 30), 0x000000);
        }
        
        for (int j = 0; j < pool.size(); j++)  //Проходимся во всему вектору собирая строки
        {
            c.drawText((String)pool.elementAt(j), xCord + xOffset, yCord + yOffset + (lineHeight * j), paint);
        } 
        
        // Emptying the shared pool here is what lets the next call start with no lines.
        pool.removeAllElements(); //Чистим обойму
    }
    
    // Approximation of atan
    public static double fastAtan(double value)
    {
        // Near zero it uses v / (1 + 0.28 v²); at 1 this gives 0.78125 against the true 0.7854.
        if(Math.abs(value) <= 1.0D)
        {
            return value / (1.0D + value * value * 0.28D);
        }
        
        double result;
        
        // Beyond ±1 it uses atan(v) = ±π/2 - atan(1/v), with atan(1/v) approximated as v / (v² +
        // 0.28); for 2 that is 1.5708 - 0.4673 = 1.1035.
        if(value < -1.0D)
        {
            result = -value / (value * value + 0.28D) - 1.5707963267948966D;
        }
        else
        {
            result = -value / (value * value + 0.28D) + 1.5707963267948966D;
        }
        
        return result;
    }
    
    // Approximation of atan2(y, x)
    public static double fastAtan2(double x, double y)
    {
        // Takes x first, the reverse of Math.atan2(y, x); results run from -π to π, and the origin
        // gives 0.
        if (y == 0.0D && x == 0.0D) return 0.0D;
        if (x > 0.0D) return fastAtan(y / x);
        if (x < 0.0D)
        {
            // For x < 0 and y < 0, y / x is positive, so (-1, -1) gives -(π - π/4) = -3π/4; the
            // other branch gives 3π/4 for (-1, 1) and π when y is 0.
            if (y < 0.0D) return -(Math.PI - fastAtan(y / x));
            return Math.PI - fastAtan(-y / x);
        }
        
        
        // Only x == 0 with y nonzero reaches here, giving straight up or down.
        return y < 0.0D ? -1.5707963267948966D : 1.5707963267948966D;
    }
    
    /**
     * Returns the {dx, dy} to add to a point so a width by height box sits by its anchor. An
     * unknown anchor leaves {0, 0}, the top-left position. Halves truncate toward zero.
     */
    public static int[] computeAnchorOffset(float x, int y, int width, int height, int anchor)
    {
        int offset[] = new int[2];
        
        switch(anchor)
        {
            case BOTTOM_HCENTER:
                offset[0] = -width / 2;
                offset[1] = -height;
                break;
            
            case BOTTOM_LEFT:
                offset[0] = 0;
                offset[1] = -height;
                break;
            
            case BOTTOM_RIGHT:
                offset[0] = -width;
                offset[1] = -height;
                break;
            
            case TOP_HCENTER:
                offset[0] = -width / 2;
                offset[1] = 0;
                break;
            
            case TOP_LEFT:
                offset[0] = 0;
                offset[1] = 0;
                break;
            
            case TOP_RIGHT:
                offset[0] = -width;
                offset[1] = 0;
                break;
            
            case CENTER:
                offset[0] = -width / 2;
                offset[1] = -height / 2;
                break;
        }
        
        return offset;
    }
    
    // Draws a region of the bitmap, mirrored/rotated by orientation and placed by the anchor bits
    public static void drawOrientedBitmap(Canvas g, Paint paint, Bitmap bitmap, int srcX, int srcY, int width, int height, int orientation, int x, int y, int anchor)
    {
    
        if (bitmap != null)
        {
            // Paired with the restore at the end, so the rotation, mirror and clip affect only
            // this bitmap.
            g.save();
            
            // 0 draws as is, 2 mirrors horizontally, 3 turns 180°, 1 mirrors and turns 180°, 5
            // turns 90°, 6 turns 270°, 4 and 7 mirror and turn 90° or 270°; any other value draws
            // without transform or anchor shift.
            switch (orientation)
            {
                case 0:
                    
                    // Halving uses >> 1, so a width of 31 shifts by 15.
                    if ((anchor & 1) != 0)
                    {
                        x -= width >> 1;
                    }
                    else if ((anchor & 8) != 0)
                    {
                        x -= width;
                    }
                    
                    if ((anchor & 2) != 0)
                    {
                        y -= height >> 1;
                    }
                    else if ((anchor & 32) != 0)
                    {
                        y -= height;
                    }
                    
                    break;
                
                // All transforms pivot on (x, y), so after them the anchor point stays where it
                // was and the shifts below act in the turned coordinates.
                case 3:
                    g.rotate(180F, x, y);
                    
                    if ((anchor & 1) != 0)
                    {
                        x -= width >> 1;
                    }
                    else if ((anchor & 4) != 0)
                    {
                        x -= width;
                    }
                    
                    if ((anchor & 2) != 0)
                    {
                        y -= height >> 1;
                    }
                    else if ((anchor & 0x10) != 0)
                    {
                        y -= height;
                    }
                    
                    break;
                
                // After the mirror, canvas x runs leftward on screen; with TOP_LEFT (bit 4) x
                // drops by width, which puts the image from x to x + width on screen.
                case 2:
                    g.scale(-1F, 1.0F, x, y);
                    
                    if ((anchor & 1) != 0)
                    {
                        x -= width >> 1;
                    }
                    else if ((anchor & 4) != 0)
                    {
                        x -= width;
                    }
                    
                    if ((anchor & 2) != 0)
                    {
                        y -= height >> 1;
                    }
                    else if ((anchor & 32) != 0)
                    {
                        y -= height;
                    }
                    
                    break;
                
                case 1:
                    g.scale(-1F, 1.0F, x, y);
                    g.rotate(180F, x, y);
                    
                    if ((anchor & 1) != 0)
                    {
                        x -= width >> 1;
                    }
                    else if ((anchor & 8) != 0)
                    {
                        x -= width;
                    }
                    
                    if ((anchor & 2) != 0)
                    {
                        y -= height >> 1;
                    }
                    else if ((anchor & 0x10) != 0)
                    {
                        y -= height;
                    }
                    
                    break;
                
                case 7:
                    g.scale(-1F, 1.0F, x, y);
                    g.rotate(270F, x, y);
                    
                    // After a quarter turn the canvas x axis runs along screen y, so the
                    // horizontal bits 1, 4 and 8 move y here and the vertical bits 2, 16 and 32
                    // move x.
                    if ((anchor & 1) != 0)
                    {
                        y -= height >> 1;
                    }
                    else if ((anchor & 4) != 0)
                    {
                        y -= height;
                    }
                    
                    if ((anchor & 2) != 0)
                    {
                        x -= width >> 1;
                    }
                    else if ((anchor & 0x10) != 0)
                    {
                        x -= width;
                    }
                    
                    break;
                
                case 6:
                    g.rotate(270F, x, y);
                    
                    if ((anchor & 1) != 0)
                    {
                        y -= height >> 1;
                    }
                    else if ((anchor & 8) != 0)
                    {
                        y -= height;
                    }
                    
                    if ((anchor & 2) != 0)
                    {
                        x -= width >> 1;
                    }
                    else if ((anchor & 0x10) != 0)
                    {
                        x -= width;
                    }
                    
                    break;
                
                case 5:
                    g.rotate(90F, x, y);
                    
                    if ((anchor & 1) != 0)
                    {
                        y -= height >> 1;
                    }
                    else if ((anchor & 4) != 0)
                    {
                        y -= height;
                    }
                    
                    if ((anchor & 2) != 0)
                    {
                        x -= width >> 1;
                    }
                    else if ((anchor & 32) != 0)
                    {
                        x -= width;
                    }
                    
                    break;
                
                case 4:
                    g.scale(-1F, 1.0F, x, y);
                    g.rotate(90F, x, y);
                    
                    if ((anchor & 1) != 0)
                    {
                        y -= height >> 1;
                    }
                    else if ((anchor & 8) != 0)
                    {
                        y -= height;
                    }
                    
                    if ((anchor & 2) != 0)
                    {
                        x -= width >> 1;
                    }
                    else if ((anchor & 32) != 0)
                    {
                        x -= width;
                    }
                    
                    break;
            }
            
            // Sets anti-aliasing on the caller's paint, and it stays set after the call.
            paint.setAntiAlias(true);
            // Clipping after the transform keeps the visible window in the turned coordinates,
            // exactly width by height at the adjusted point.
            g.clipRect(x, y, x + width, y + height);
            
            // The whole bitmap is offset by (srcX, srcY) so that only its region from srcX to srcX
            // + width and srcY to srcY + height falls inside the clip.
            g.drawBitmap(bitmap, x - srcX, y - srcY, paint);
            
            g.restore();
        }
    }
    
    /**
     * Each value is a sum of the bits drawOrientedBitmap tests: 1 and 2 centre horizontally and
     * vertically, 4 and 8 pick left and right, 16 and 32 pick top and bottom; BOTTOM_RIGHT is 32 +
     * 8 and CENTER is 1 + 2.
     */
    private static final int CENTER = 3;
    private static final int TOP_HCENTER = 17;
    private static final int TOP_LEFT = 20;
    private static final int TOP_RIGHT = 24;
    private static final int BOTTOM_HCENTER = 33;
    private static final int BOTTOM_LEFT = 36;
    private static final int BOTTOM_RIGHT = 40;

}
