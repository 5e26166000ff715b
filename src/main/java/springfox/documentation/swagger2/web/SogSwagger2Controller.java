/*
 * Serves the Swagger 2 documentation held in springfox's shared DocumentationCache as JSON at one
 * fixed URL, for one named group or for every cached group keyed by group name. The controller is
 * registered only when NonProEnvCondition matches and swagger.enabled is true or unset. Each
 * request reads the cache and copies the chosen groups' Documentation into an ordered map.
 */
package springfox.documentation.swagger2.web;

import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Resource;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Conditional;
import org.springframework.stereotype.Controller;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

import sog.base.swagger.NonProEnvCondition;

import springfox.documentation.annotations.ApiIgnore;
import springfox.documentation.service.Documentation;
import springfox.documentation.spring.web.DocumentationCache;

/**
 * 兼容多分组 swagger 文档 controller
 */
@Slf4j
@Controller
@RequestMapping("/")
@ApiIgnore
// 非生产环境生效
@Conditional(NonProEnvCondition.class)
// swagger.enabled = true 生效，如果没有配置默认生效
@ConditionalOnProperty(prefix = "swagger", name = "enabled", matchIfMissing = true)
public class SogSwagger2Controller {

    public SogSwagger2Controller() {
        log.info("初始化{}成功", SogSwagger2Controller.class.getName());
    }

    /**
     * The optional group query parameter narrows the result, so "/v2/api-docs/sog?group=a" yields
     * a map with the single key "a".
     */
    public static final String DEFAULT_URL = "/v2/api-docs/sog";
    private static final String HAL_MEDIA_TYPE = "application/hal+json";

    @Resource
    private DocumentationCache documentationCache;


    @GetMapping(value = DEFAULT_URL, produces = {APPLICATION_JSON_VALUE, HAL_MEDIA_TYPE})
    @ResponseBody
    public Map<String, Object> getDocumentation(@RequestParam(value = "group", required = false) String swaggerGroup) {

        // LinkedHashMap keeps groups in the iteration order of the cache's key set.
        Map<String, Object> resultMap = new LinkedHashMap<>();

        Map<String, Documentation> documentationMap = documentationCache.all();

        // With no cache map the response body is null rather than an empty map.
        if (documentationMap == null) {
            return null;
        }

        // Null and "" both mean absent and list every group; a named group is looked up even if
        // all() lacks it.
        if (!StringUtils.isEmpty(swaggerGroup)) {
            resultMap.put(swaggerGroup, documentationCache.documentationByGroup(swaggerGroup));
        } else {
            for (String groupName : documentationMap.keySet()) {
                resultMap.put(groupName, documentationCache.documentationByGroup(groupName));
            }
        }

        return resultMap;
    }


}
