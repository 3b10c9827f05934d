package com.prilanix.sdk.serverapi;

import com.prilanix.sdk.serverapi.responses.testcreation.FileListResponse;

import retrofit.http.TypeToken;

/**
 * Captures the {@link FileListResponse} type for the converter.
 */
class FileListTypeToken extends TypeToken<FileListResponse>
{
    final GetFileListParseBody mapper;

    /**
     * The mapper is only stored. The captured type comes from the class declaration itself.
     */
    FileListTypeToken(final GetFileListParseBody aMapper) {
        super();
        mapper = aMapper;
    }
}
