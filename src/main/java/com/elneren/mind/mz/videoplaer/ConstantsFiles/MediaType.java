package com.elneren.mind.mz.videoplaer.ConstantsFiles;

/**
 * The kinds of media the lists hold.
 */
public enum MediaType {
    VIDEO
}
