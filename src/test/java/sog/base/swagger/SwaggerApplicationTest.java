/*
 * Integration tests that start the whole application with MockMvc and check the JSON served under
 * /v2/api-docs/sog. With no group or an empty group, the response holds every cached documentation
 * group, keyed by name, in cache order. A named group returns only that entry, and an unknown name
 * maps to null. The json helper sends each GET, requires the response content type to equal the
 * Accept header, and parses the body. The last test starts separate contexts to show the
 * controller bean is absent under the pro profile or when swagger.enabled is false.
 */
package sog.base.swagger;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.test.web.servlet.MockMvc;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import springfox.documentation.spring.web.DocumentationCache;
import springfox.documentation.swagger2.web.SogSwagger2Controller;

@SpringBootTest(classes = SwaggerApplication.class)
@AutoConfigureMockMvc
class SwaggerApplicationTest {

    private static final String JSON = "application/json";

    @Autowired
    private MockMvc mockMvc;

    @Autowired
    private DocumentationCache documentationCache;

    /**
     * The test fails unless the response is labelled with the requested media type, so a hal+json
     * request must come back as hal+json, not as plain JSON.
     */
    private JsonNode json(String query, String accept) throws Exception {
        return new ObjectMapper().readTree(mockMvc.perform(get("/v2/api-docs/sog" + query).accept(accept))
                .andExpect(content().contentType(accept)).andReturn().getResponse().getContentAsString());
    }

    @Test
    void answersEveryGroupInCacheOrder() throws Exception {
        for (String query : new String[] {"", "?group="}) {
            JsonNode groups = json(query, JSON);
            // The field order must equal the key order of DocumentationCache.all(), not just
            // contain the same names.
            assertThat(groups.fieldNames()).toIterable().containsExactlyElementsOf(documentationCache.all().keySet());
            assertThat(groups.path("sog").path("groupName").asText()).isEqualTo("sog");
        }
    }

    @Test
    void answersOnlyTheNamedGroup() throws Exception {
        JsonNode group = json("?group=sog", JSON);
        assertThat(group.size()).isEqualTo(1);
        assertThat(group.path("sog").path("groupName").asText()).isEqualTo("sog");
        // An unknown group still gives an object keyed by the requested name, with a JSON null
        // value: {"nope":null}.
        assertThat(json("?group=nope", JSON).toString()).isEqualTo("{\"nope\":null}");
    }

    @Test
    void answersHalJsonWithTheSameBody() throws Exception {
        // Compares the parsed trees, so formatting differences between the two responses do not
        // matter.
        assertThat(json("?group=sog", "application/hal+json")).isEqualTo(json("?group=sog", JSON));
    }

    @Test
    void isOffInProductionOrWhenDisabled() {
        for (String off : new String[] {"--spring.profiles.active=pro", "--swagger.enabled=false"}) {
            try (ConfigurableApplicationContext context = new SpringApplicationBuilder(SwaggerApplication.class)
                    .run(off, "--server.port=0")) {
                assertThat(context.getBeansOfType(SogSwagger2Controller.class)).isEmpty();
            }
        }
    }
}
