// Stand-in for the app's backend: the plain placeholder images and captcha PNGs that BackendServer serves.
package stubbackend;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Renders placeholder PNGs in memory: solid fills the image with one colour whose hue comes from
 * the key's hash, and captcha draws each decimal digit of the code as seven-segment bars over
 * random grey lines; both hand the image to encode for PNG bytes.
 */
final class Png {
    /** Seven-segment masks for 0-9; bits a..g = top, top right, bottom right, bottom, bottom left, top left, middle. */
    private static final int[] DIGITS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
    private static final int[][] SEGMENTS = {
            {0, 0, 20, 4}, {16, 0, 4, 18}, {16, 18, 4, 18}, {0, 32, 20, 4},
            {0, 18, 4, 18}, {0, 0, 4, 18}, {0, 16, 20, 4}};

    private Png() {
    }

    /** One solid colour picked from the key, so different keys look different. */
    static byte[] solid(String key, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((key.hashCode() & 0xFFFF) / 65535f, 0.45f, 0.8f));
        g.fillRect(0, 0, width, height);
        g.dispose();
        return encode(image);
    }

    /** The digits of code drawn as dark segments on a light background, with a few noise lines. */
    static byte[] captcha(String code) {
        BufferedImage image = new BufferedImage(30 * code.length() + 20, 56, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        Random random = new Random();
        g.setColor(new Color(0xB0B0B0));
        for (int i = 0; i < 4; i++) {
            g.drawLine(0, random.nextInt(56), image.getWidth(), random.nextInt(56));
        }
        g.setColor(new Color(0x202060));
        for (int i = 0; i < code.length(); i++) {
            int mask = DIGITS[code.charAt(i) - '0'];
            for (int s = 0; s < 7; s++) {
                if ((mask & (1 << s)) != 0) {
                    int[] r = SEGMENTS[s];
                    g.fillRect(14 + 30 * i + r[0], 10 + r[1], r[2], r[3]);
                }
            }
        }
        g.dispose();
        return encode(image);
    }

    private static byte[] encode(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
