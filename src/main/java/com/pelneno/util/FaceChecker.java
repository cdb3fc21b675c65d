/*
 * Reports whether the Android face detector finds exactly one face in a bitmap.
 */
package com.pelneno.util;

import android.graphics.Bitmap;
import android.media.FaceDetector;

public class FaceChecker {
    public static boolean hasSingleFace(Bitmap bitmap) {
        // Up to five faces are searched for. A count of zero, a count of two or more, or any
        // detector exception (count stays 0) gives false; a bitmap not in RGB_565 format is one
        // such exception.
        FaceDetector.Face[] face = new FaceDetector.Face[5];
        int count = 0;
        try {
            count = new FaceDetector(bitmap.getWidth(), bitmap.getHeight(), face.length).findFaces(bitmap, face);
        } catch (Exception e) {
        }
        if (count != 1) {
            return false;
        }
        return true;
    }
}
