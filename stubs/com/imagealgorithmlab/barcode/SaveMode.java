/*
 * Stand-in for the camera barcode decoder SDK's SaveMode (vendor library that can't be had here):
 * which preview frames ImageSaver writes to files.
 */
package com.imagealgorithmlab.barcode;

public enum SaveMode {
    NOTSAVE, SAVEPREVIEWLASTBMP, SAVEPREVIEWALLBMP, SAVEDECODESUCCESSALLBMP, SAVEDECODESUCCESSLASTBMP
}
