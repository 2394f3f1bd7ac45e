// Stand-in for the Zendesk SDK's error result (com.zendesk.service.ErrorResponse), which no registry here
// serves. The app only passes it on and prints it, so it names the type and nothing more.
package com.zendesk.service;

public interface ErrorResponse {
}
