/*
 * Spring condition that matches only when none of the active profiles is exactly "pro", so
 * anything guarded by it is skipped under that profile.
 */
package sog.base.swagger;

import java.util.Arrays;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * 非生产环境生效：激活的 profile 中没有 pro 时匹配
 */
public class NonProEnvCondition implements Condition {

    @Override
    public boolean matches(ConditionContext context, AnnotatedTypeMetadata metadata) {
        // Only explicitly active profiles are checked, and an empty list matches; the name must
        // equal "pro", so "prod" does not count.
        return !Arrays.asList(context.getEnvironment().getActiveProfiles()).contains("pro");
    }
}
