/*
 * Orders files by last-modified time, oldest first, used to pick which cache files to delete.
 */
package com.neusoft.innovation.bbtv.core;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {

    final ImageCoverCache cache;

    FileModifiedComparator(ImageCoverCache cache) {
        this.cache = cache;
    }

    /**
     * Returns 1, 0 or -1; for example times 200 and 100 give 1, so sorting puts f2 before f1.
     */
    public int compareByModified(File f1, File f2) {
        return f1.lastModified() > f2.lastModified()
                ? 1
                : (f1.lastModified() == f2.lastModified() ? 0 : -1);
    }

    @Override
    public int compare(Object a, Object b) {
        return compareByModified((File) a, (File) b);
    }

}
