/*
 * Sends raw JSON lines to the shared example host and checks the text of the replies. Two plugin
 * queries must answer with the expected boot modes and strategy name. An unknown message class
 * must return one exact error object.
 */
package org.fenlario.baremetal2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class StartTest {
    @Test
    void exampleHostAnswersThePluginsMessagesAndRefusesUnknownOnes() {
        String modes = HostEnv.host().handleLine("{\"APIGetBareMetal2SupportedBootModeMsg\": {}}");
        assertTrue(modes.contains("\"supportedBootMode\":\"UEFI,UEFI_WITH_CSM\""), modes);

        String strategies = HostEnv.host().handleLine("{\"APIGetBareMetal2GatewayAllocatorStrategiesMsg\": {}}");
        assertTrue(strategies.contains("LeastBmPreferredGatewayAllocatorStrategy"), strategies);

        String unknown = HostEnv.host().handleLine("{\"APINoSuchMsg\": {}}");
        // Compared character for character, so any change to the error's wording or field order
        // fails this test.
        assertEquals("{\"error\":{\"message\":\"APINoSuchMsg\",\"error\":\"no API message class named APINoSuchMsg\"}}", unknown);
    }
}
