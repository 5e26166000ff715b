/*
 * Boots the Spring application with Swagger 2 enabled and registers two Docket beans. The first
 * has no group name, so springfox gives it its default group. The second is named "sog".
 */
package sog.base.swagger;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * 启动类：开启 swagger，提供默认分组和 sog 分组
 */
@SpringBootApplication
@EnableSwagger2
public class SwaggerApplication {

    public static void main(String[] args) {
        SpringApplication.run(SwaggerApplication.class, args);
    }

    @Bean
    public Docket defaultDocket() {
        return new Docket(DocumentationType.SWAGGER_2);
    }

    @Bean
    public Docket sogDocket() {
        // The tests expect "sog" as the key and as the groupName when they request ?group=sog.
        return new Docket(DocumentationType.SWAGGER_2).groupName("sog");
    }
}
