package com.galdavan.tv

import java.nio.file.Paths
import org.junit.rules.ExternalResource
import stubs.LigiBackendStub

/** Starts the stand-in backend in-process and points the app at it (ligi.apiBaseUrl). */
class BackendRule : ExternalResource() {
    lateinit var stub: LigiBackendStub

    override fun before() {
        stub = LigiBackendStub.start(0, Paths.get(System.getProperty("ligi.stubData")))
        System.setProperty("ligi.apiBaseUrl", stub.baseUrl())
    }

    override fun after() = stub.stop()
}
