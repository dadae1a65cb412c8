package com.fenvorix.activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import contentserver.ContentServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Random;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * The content stand-in's folder, made here so that no image is committed: category 1 (Amor) with
 * two noise JPEGs and a noise PNG, category 2 (Mini) with one tiny JPEG. The stand-in is started
 * over it once per JVM.
 */
final class Content {
    static final String[] IMAGES = {"amor1.jpg", "amor2.jpg", "amor3.png"};

    static void start() throws Exception {
        File root = new File("target/content");
        write(new File(root, "1_Amor/amor1.jpg"), 400, 500);
        write(new File(root, "1_Amor/amor2.jpg"), 500, 400);
        write(new File(root, "1_Amor/amor3.png"), 300, 300);
        write(new File(root, "2_Mini/mini.jpg"), 16, 16);
        ContentServer.start(root);
    }

    private static void write(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(width * 31 + height);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, random.nextInt(0x1000000));
            }
        }
        ImageIO.write(image, file.getName().endsWith(".png") ? "png" : "jpg", file);
    }

    /** Runs the main looper until the condition holds, while background tasks and servers work. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
