/*
 * Pairs a Bitmap with a manual reference count adjusted by retain and release; reaching zero
 * triggers nothing, so callers invoke recycle themselves.
 */
package app.effects;

import android.graphics.Bitmap;

public class BitmapHolder {
    public Bitmap bitmap; // 引用的 Bitmap 对象
    public int refCount; // 引用计数

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.refCount = 0; // 初始化引用计数
    }

    // 增加引用计数
    public void retain() {
        refCount++;
    }

    // 减少引用计数
    public void release() {
        refCount--;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    // 释放资源
    public void recycle() {
        // Clears only this holder's reference; Bitmap.recycle() is not called here.
        bitmap = null; // 清空引用
        refCount = 0; // 重置引用计数
    }

}
