/*
 * Stand-in for Luban's (top.zibin.luban, Curzibn/Luban) compression callback, which no registry
 * here serves: onStart before, onSuccess with the compressed file or onError after, on the main
 * thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
