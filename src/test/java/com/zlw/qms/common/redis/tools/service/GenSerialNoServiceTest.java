package com.zlw.qms.common.redis.tools.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.List;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.redis.core.StringRedisTemplate;

@SpringBootTest
class GenSerialNoServiceTest {
    @Autowired
    GenSerialNoService genSerialNoService;

    @Autowired
    StringRedisTemplate stringRedisTemplate;

    @Test
    void sequentialNumbers() {
        stringRedisTemplate.delete("ORDER:SO");
        assertEquals("SO1", genSerialNoService.genSerialNo("order", "SO"));
        assertEquals("SO2", genSerialNoService.genSerialNo("order", "SO"));
        assertEquals("2", stringRedisTemplate.opsForValue().get("ORDER:SO"));
    }

    @Test
    void padding() {
        stringRedisTemplate.delete(List.of("TEST:SO", "TEST:HASH", "TEST:BLANK", "TEST:WIDE"));
        assertEquals("SO00001", genSerialNoService.genSerialNo("test", "SO", 5));
        assertEquals("HASH####1", genSerialNoService.genSerialNo("test", "HASH", 5, "#", 1));
        assertEquals("BLANK00001", genSerialNoService.genSerialNo("test", "BLANK", 5, " ", 1));
        assertEquals("WIDE1000", genSerialNoService.genSerialNo("test", "WIDE", 4, 1000));
        assertEquals("WIDE1001", genSerialNoService.genSerialNo("test", "WIDE", 3, 1000));
    }

    @Test
    void initialValue() {
        stringRedisTemplate.delete("TEST:IN");
        assertEquals("IN001000", genSerialNoService.genSerialNo("test", "IN", 6, 1000));
        assertEquals("IN001001", genSerialNoService.genSerialNo("test", "IN", 6, 1000));
    }

    @Test
    void blankTableAndKey() {
        stringRedisTemplate.delete("");
        assertEquals("", genSerialNoService.genSerialNo(" ", null, 5, "0", 1000));
        assertFalse(stringRedisTemplate.hasKey(""));
    }
}
