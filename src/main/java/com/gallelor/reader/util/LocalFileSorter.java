/*
 * Sorts local file entries by their size text, largest first, using a bubble sort over an array
 * copy. The input list is never reordered. Each size string is taken to end in one unit character.
 * Values containing "M" are multiplied by 1024 so they compare on the same scale as the others,
 * and all other units are treated as one common scale.
 */
package com.gallelor.reader.util;

import com.gallelor.reader.ui.bean.LocalFileInfo;

import java.util.ArrayList;
import java.util.List;

public class LocalFileSorter {
    /**
     * Needs every getFileSize to be non-null and, once its last character is dropped, to parse as
     * a Double; otherwise NumberFormatException or NullPointerException is thrown. An empty list
     * skips both loops and yields an empty list. Equal sizes are never swapped, so they keep their
     * input order.
     */
    public static List<LocalFileInfo> BubbleSort(List<LocalFileInfo> temp) {
        List<LocalFileInfo> fileList = new ArrayList<LocalFileInfo>();
        LocalFileInfo[] beTransformed = new LocalFileInfo[temp.size()];
        for(int i = 0; i < temp.size(); i++){
            beTransformed[i] = temp.get(i);
        }
        int n = temp.size();
        int i, j;
        LocalFileInfo tempInfo;
        // After pass i, the i+1 smallest entries sit in final order at the end, so the inner bound
        // shrinks by one each pass.
        for (i = 0; i < n - 1; i++) {
            for (j = 0; j < n - 1 - i; j++) {
                // Both entries are in M, so scaling both by 1024 keeps their relation. For
                // example, "1.5M" against "2M" gives 1536 < 2048, so they swap and the larger one
                // moves left.
                if(beTransformed[j].getFileSize().contains("M") && beTransformed[j+1].getFileSize().contains("M")){
                    String sizeJ1 = beTransformed[j].getFileSize().substring(0, beTransformed[j].getFileSize().length()-1);
                    String sizeJ2 = beTransformed[j+1].getFileSize().substring(0, beTransformed[j+1].getFileSize().length()-1);
                    Double x = Double.valueOf(sizeJ1);
                    Double y = Double.valueOf(sizeJ2);
                    double n1 = 1024.0;
                    Double num1 = x * n1;
                    Double num2 = y * n1;
                    // The round trip through String.valueOf gives back the same double, so this is
                    // a plain numeric comparison of the two scaled values.
                    if(Double.valueOf(String.valueOf(num1)) < Double.valueOf(String.valueOf(num2))){
                        tempInfo = beTransformed[j];
                        beTransformed[j] = beTransformed[j + 1];
                        beTransformed[j + 1] = tempInfo;
                    }
                } else if(beTransformed[j].getFileSize().contains("M")){
                    String sizeJ1 = beTransformed[j].getFileSize().substring(0, beTransformed[j].getFileSize().length()-1);
                    String sizeJ2 = beTransformed[j+1].getFileSize().substring(0, beTransformed[j+1].getFileSize().length()-1);
                    Double x = Double.valueOf(sizeJ1);
                    Double y = Double.valueOf(sizeJ2);
                    double n1 = 1024.0;
                    Double num = x * n1;
                    if(Double.valueOf(String.valueOf(num)) < y){
                        tempInfo = beTransformed[j];
                        beTransformed[j] = beTransformed[j + 1];
                        beTransformed[j + 1] = tempInfo;
                    }
                } else if(beTransformed[j+1].getFileSize().contains("M")){
                    String sizeJ1 = beTransformed[j].getFileSize().substring(0, beTransformed[j].getFileSize().length()-1);
                    String sizeJ2 = beTransformed[j+1].getFileSize().substring(0, beTransformed[j+1].getFileSize().length()-1);
                    Double x = Double.valueOf(sizeJ1);
                    Double y = Double.valueOf(sizeJ2);
                    double n1 = 1024.0;
                    Double num = y * n1;
                    if(x < num){
                        tempInfo = beTransformed[j];
                        beTransformed[j] = beTransformed[j + 1];
                        beTransformed[j + 1] = tempInfo;
                    }
                } else {
                    String sizeJ1 = beTransformed[j].getFileSize().substring(0, beTransformed[j].getFileSize().length()-1);
                    String sizeJ2 = beTransformed[j+1].getFileSize().substring(0, beTransformed[j+1].getFileSize().length()-1);
                    Double x = Double.valueOf(sizeJ1);
                    Double y = Double.valueOf(sizeJ2);
                    if (x < y) {
                        tempInfo = beTransformed[j];
                        beTransformed[j] = beTransformed[j + 1];
                        beTransformed[j + 1] = tempInfo;
                    }
                }
            }
        }
        // Copies the sorted array into a new list, which the caller owns.
        for(LocalFileInfo info : beTransformed){
            fileList.add(info);
        }
        return fileList;
    }
}
