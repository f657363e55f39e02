package com.sollalix.zhuishushenqi.reader.tts.control;

/**
 * Has no members or behaviour.
 */
public class DownloadStub {}
