/*
 * Defines the RedisTemplate the serial-number code talks to, so that keys are written as plain
 * strings and values as their decimal text. The test reads a counter back through a
 * StringRedisTemplate and gets "2", which relies on this text form.
 */
package com.zlw.qms.common.redis.tools.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.connection.RedisConnectionFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.serializer.GenericToStringSerializer;
import org.springframework.data.redis.serializer.StringRedisSerializer;

/**
 * 编号服务使用的RedisTemplate: key为字符串, value以纯数字字符串存储.
 */
@Configuration
public class RedisConfig {
    /**
     * The declared return type is the raw RedisTemplate, so the bean can be injected wherever an
     * untyped RedisTemplate is expected.
     */
    @Bean
    public RedisTemplate redisTemplate(RedisConnectionFactory redisConnectionFactory) {
        RedisTemplate<String, Object> redisTemplate = new RedisTemplate<>();
        redisTemplate.setConnectionFactory(redisConnectionFactory);
        redisTemplate.setKeySerializer(new StringRedisSerializer());
        // GenericToStringSerializer turns a value into its string form on write and parses it back
        // as an Integer on read.
        redisTemplate.setValueSerializer(new GenericToStringSerializer<>(Integer.class));
        return redisTemplate;
    }
}
