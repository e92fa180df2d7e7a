/*
 * Draws distinct random integers from an inclusive range by partly shuffling an array of that
 * range.
 */
package com.braberex.plugin.sampling;

import java.util.Random;

public class IndexSampler {
    
    /**
     * 随机选择若干个不重复的整数
     */
    public static int[] pickRandomIndices(int min, int max, int count) {
        int m = max - min + 1;
        // Returns null when the range is empty or holds fewer values than requested, e.g. min 0,
        // max 2, count 4.
        if (max<min || count>m) {
            return null;
        }
        int[] arr = new int[m];
        for (int i=min; i<min+m; i++) {
            arr[i-min] = i;
        }
        int[] result = new int[count];
        Random r = new Random();
        int index = 0;
        for (int i=0; i<result.length; i++) {
            // Each round picks one of the m unused slots. With m=6, k=5 and index falls in 0..5;
            // the picked slot is then overwritten by arr[5], so the pool shrinks and no value
            // repeats.
            int j = r.nextInt();
            int k = --m;
            index = Math.abs(j % (m + 1));
            result[i] = arr[index];
            arr[index] = arr[k];
        }
        return result;
    }
}
