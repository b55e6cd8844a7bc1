/*
 * Produces a blurred mutable copy and leaves the input bitmap unchanged. The horizontal pass keeps
 * running weighted sums in a ring buffer, so each output pixel costs a fixed number of steps, and
 * it stores each channel in its own array. The vertical pass repeats this down every column over
 * those arrays, then packs the results into the pixel array with the original alpha and writes
 * them back.
 */
package com.rentevel.melvovan.common.util;

import android.graphics.Bitmap;

/**
 * Stack blur with a fixed radius of 50, done in a horizontal and a vertical pass.
 */
public final class FastBlur {
    public static Bitmap blur(Bitmap bitmap) {
        Bitmap result = bitmap.copy(bitmap.getConfig(), true);
        int width = result.getWidth();
        int height = result.getHeight();
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        int widthMax = width - 1;
        int heightMax = height - 1;
        int pixelCount = width * height;
        int[] reds = new int[pixelCount];
        int[] greens = new int[pixelCount];
        int[] blues = new int[pixelCount];
        // Holds clamped source indexes; it is sized for the longer side so that both passes can
        // share it.
        int[] positions = new int[Math.max(width, height)];
        // lookup table dividing a weighted sum by 51 * 51
        int[] divide = new int[665856];
        // 665856 is 256 * 2601; the largest sum is 255 times the total weight of 2601, which is
        // 663255, so every index fits.
        for (int i = 0; i < 665856; i++)
            divide[i] = i / 2601;

        // ring buffer holding the 101 pixels of the blur window
        int[][] stack = new int[101][3];
        // rowStart marks the first pixel of the current row, and index walks the output one pixel
        // at a time.
        int rowStart = 0;
        int index = 0;
        for (int y = 0; y < height; y++) {
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            // Primes the window for pixel 0: offsets left of the row repeat the first pixel,
            // offsets past the end repeat the last, and weights fall from 51 at the centre to 1 at
            // the edges.
            for (int i = -50; i <= 50; i++) {
                int pixel = pixels[Math.min(widthMax, Math.max(i, 0)) + index];
                int[] entry = stack[i + 50];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                int weight = 51 - Math.abs(i);
                rSum += entry[0] * weight;
                gSum += entry[1] * weight;
                bSum += entry[2] * weight;
                // The out sums hold the centre and left half, the in sums the right half; each
                // step subtracts the out sum and adds the in sum, which moves every weight along
                // by one.
                if (i > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
            }

            int stackPointer = 50;
            for (int x = 0; x < width; x++) {
                reds[index] = divide[rSum];
                greens[index] = divide[gSum];
                blues[index] = divide[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                // The slot 50 behind the pointer holds the leftmost window pixel; it leaves the
                // out sum and is overwritten by the pixel entering on the right.
                int[] entry = stack[(stackPointer - 50 + 101) % 101];
                rOutSum -= entry[0];
                gOutSum -= entry[1];
                bOutSum -= entry[2];
                // Clamped source columns depend only on x, so they are computed during the first
                // row and reused for every later row.
                if (y == 0)
                    positions[x] = Math.min((x + 50) + 1, widthMax);

                int pixel = pixels[positions[x] + rowStart];
                entry[0] = (pixel & 0xff0000) >> 16;
                entry[1] = (pixel & 0xff00) >> 8;
                entry[2] = pixel & 0xff;
                rInSum += entry[0];
                gInSum += entry[1];
                bInSum += entry[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                // Advancing the pointer makes the next slot the new centre, which moves it from
                // the in half to the out half.
                stackPointer = (stackPointer + 1) % 101;
                entry = stack[stackPointer % 101];
                rOutSum += entry[0];
                gOutSum += entry[1];
                bOutSum += entry[2];
                rInSum -= entry[0];
                gInSum -= entry[1];
                bInSum -= entry[2];
                index++;
            }

            rowStart += width;
        }

        for (int x = 0; x < width; x++) {
            int rInSum = 0;
            int gInSum = 0;
            int bInSum = 0;
            int rOutSum = 0;
            int gOutSum = 0;
            int bOutSum = 0;
            int rSum = 0;
            int gSum = 0;
            int bSum = 0;
            // The column window starts 50 rows above the top, and Math.max clamps those rows to
            // row 0.
            int offset = -50 * width;
            for (int i = -50; i <= 50; i++) {
                int sourceIndex = Math.max(0, offset) + x;
                int[] entry = stack[i + 50];
                entry[0] = reds[sourceIndex];
                entry[1] = greens[sourceIndex];
                entry[2] = blues[sourceIndex];
                int weight = 51 - Math.abs(i);
                rSum += reds[sourceIndex] * weight;
                gSum += greens[sourceIndex] * weight;
                bSum += blues[sourceIndex] * weight;
                if (i > 0) {
                    rInSum += entry[0];
                    gInSum += entry[1];
                    bInSum += entry[2];
                } else {
                    rOutSum += entry[0];
                    gOutSum += entry[1];
                    bOutSum += entry[2];
                }
                if (i < heightMax)
                    offset += width;
            }

            int stackPointer = 50;
            int target = x;
            for (int y = 0; y < height; y++) {
                // Keeps the source alpha and packs the three divided channel sums into the RGB
                // bytes.
                pixels[target] = pixels[target] & 0xff000000 | divide[rSum] << 16 | divide[gSum] << 8 | divide[bSum];
                rSum -= rOutSum;
                gSum -= gOutSum;
                bSum -= bOutSum;
                int[] entry = stack[(stackPointer - 50 + 101) % 101];
                rOutSum -= entry[0];
                gOutSum -= entry[1];
                bOutSum -= entry[2];
                // Row offsets are cached in the same positions array, now indexed by y, because
                // the horizontal pass no longer needs it.
                if (x == 0)
                    positions[y] = Math.min(y + 51, heightMax) * width;

                int sourceIndex = positions[y] + x;
                entry[0] = reds[sourceIndex];
                entry[1] = greens[sourceIndex];
                entry[2] = blues[sourceIndex];
                rInSum += entry[0];
                gInSum += entry[1];
                bInSum += entry[2];
                rSum += rInSum;
                gSum += gInSum;
                bSum += bInSum;
                stackPointer = (stackPointer + 1) % 101;
                entry = stack[stackPointer];
                rOutSum += entry[0];
                gOutSum += entry[1];
                bOutSum += entry[2];
                rInSum -= entry[0];
                gInSum -= entry[1];
                bInSum -= entry[2];
                target += width;
            }

        }

        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    static {
        // Runs when the class is first initialised; if the native library is missing, that first
        // use fails with UnsatisfiedLinkError.
        System.loadLibrary("fastblur");
    }


}
