package com.att.android.uverse._usecase.explore.fetch;

public interface ShowDataFetcher<I, D> {

    class ShowDataFetchingException extends Exception {

        public ShowDataFetchingException(Throwable cause) {
            super(cause);
        }
    }

    class InvalidShowIdentifierException extends Exception {
        public InvalidShowIdentifierException(String detailMessage) {
            super(detailMessage);
        }
    }

    D fetch(I identifier) throws InvalidShowIdentifierException, ShowDataFetchingException;

}
