// Stand-in for the Zendesk SDK's result callback (com.zendesk.service.ZendeskCallback), which no registry
// here serves. Only the two methods the app overrides: onSuccess(result) and onError(error).
package com.zendesk.service;

public abstract class ZendeskCallback<T> {

    public abstract void onSuccess(T result);

    public abstract void onError(ErrorResponse error);
}
