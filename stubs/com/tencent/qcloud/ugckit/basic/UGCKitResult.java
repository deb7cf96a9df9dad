// Replacement for the video UI kit (com.tencent.qcloud.ugckit), which no registry serves: a small
// working version with the members the app calls.
package com.tencent.qcloud.ugckit.basic;

public class UGCKitResult {
    public int errorCode;
    public String descMsg;
    public String outputPath;
    public String coverPath;
}
