/*
 * Receives request outcomes, each tagged with its TaskType: the success body, upload progress,
 * coded errors, and two forms of failure.
 */
package com.belvorix.weatherforcastingpro2017.network;

public interface RequestCallback {

    void onSuccess(TaskType taskType, String response);

    void onProgress(TaskType taskType, long transferred, int progress);

    void onError(TaskType taskType, int statusCode, String message);

    void onFailure(TaskType taskType, int statusCode, String message);

    void onFailure(TaskType taskType, String response);
}
