package com.ixletor.vstb.service.database;

import java.io.IOException;

/**
 * A data source which can be closed.
 */
public interface ClosableDataSource extends DataSource {

    /**
     * Closes the DataSource.
     *
     * @throws IOException if an I/O error occurs
     */
    void close() throws IOException;
}
