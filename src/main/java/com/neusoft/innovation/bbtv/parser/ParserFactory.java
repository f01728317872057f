package com.neusoft.innovation.bbtv.parser;

import com.neusoft.innovation.bbtv.download.DataSource;
import com.neusoft.innovation.bbtv.download.remote.AssetDataSource;
import com.neusoft.innovation.bbtv.download.remote.HttpDataSource;

/**
 * Factory class to create a {@link DataSource}.
 */
public class ParserFactory {

    /**
     * Never changed in the code shown, so create always returns an HttpDataSource.
     */
    private static boolean useStub = false;

    /**
     * Creates a data source.
     *
     * @return the {@link DataSource} instance
     */
    public static DataSource create() {
        // Returns a new instance on every call.
        return useStub ? new AssetDataSource() : new HttpDataSource();
    }

}
