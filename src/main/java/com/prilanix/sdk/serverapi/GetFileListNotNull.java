/*
 * The stored client is never read, so the result depends only on the argument passed in.
 */
package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.FileListResponse;

import rx.functions.Func1;

/**
 * Filter predicate that drops null file-list responses, so later steps never receive null.
 */
class GetFileListNotNull implements Func1<FileListResponse, Boolean> {
            final ServerApiClient2 client;

            GetFileListNotNull(ServerApiClient2 client) {
                this.client = client;
            }

            /**
             * call simply forwards to isPresent, which can also be used outside Rx.
             */
            @Override
            public Boolean call(FileListResponse fileListResponse) {
                return isPresent(fileListResponse);
            }

            /**
             * Any non-null response passes, whatever it contains; only null yields false.
             */
            public Boolean isPresent(FileListResponse fileListResponse) {
                return fileListResponse != null;
            }
        }
