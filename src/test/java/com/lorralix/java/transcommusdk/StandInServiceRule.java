package com.lorralix.java.transcommusdk;

import org.junit.rules.ExternalResource;

import standin.StandInService;

/**
 * Starts the stand-in service on a free port for each test and points new clients at it.
 */
public final class StandInServiceRule extends ExternalResource {
    private StandInService service;

    @Override
    protected void before() throws Exception {
        service = StandInService.start(0);
        // Port 0 picks a free port, so the URL is known only after start; after() clears it.
        System.setProperty("transcommusdk.serviceUrl", service.getServiceUrl());
    }

    @Override
    protected void after() {
        service.stop();
        System.clearProperty("transcommusdk.serviceUrl");
    }
}
