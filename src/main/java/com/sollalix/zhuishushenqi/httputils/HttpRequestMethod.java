package com.sollalix.zhuishushenqi.httputils;

/**
 * How HttpManager sends a request and reads its answer: GET answers are parsed or reported as an
 * error, DOWN_LOAD writes the body to the RequestDownLoadModel's file, JSON and HEADJSON send the
 * params as a JSON body.
 */
public enum HttpRequestMethod {
    GET,
    POST,
    DELETE,
    JSON,
    DOWN_LOAD,
    HEADJSON
}
