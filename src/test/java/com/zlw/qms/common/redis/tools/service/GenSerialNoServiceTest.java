/*
 * Runs GenSerialNoService against a live Redis and checks stored counters directly through
 * StringRedisTemplate. Each test first deletes the keys it uses so the counters start again. The
 * cases cover numbering in sequence, padding, initial values, concurrent calls and blank input.
 */
package com.zlw.qms.common.redis.tools.service;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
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
        // The counter is stored under the upper-cased table, a colon, then the key; after two
        // calls it holds "2".
        assertEquals("2", stringRedisTemplate.opsForValue().get("ORDER:SO"));
    }

    @Test
    void padding() {
        stringRedisTemplate.delete(List.of("TEST:SO", "TEST:HASH", "TEST:BLANK", "TEST:WIDE"));
        assertEquals("SO00001", genSerialNoService.genSerialNo("test", "SO", 5));
        assertEquals("HASH####1", genSerialNoService.genSerialNo("test", "HASH", 5, "#", 1));
        // A blank pad character still gives zeros, so "BLANK00001" rather than spaces.
        assertEquals("BLANK00001", genSerialNoService.genSerialNo("test", "BLANK", 5, " ", 1));
        assertEquals("WIDE1000", genSerialNoService.genSerialNo("test", "WIDE", 4, 1000));
        // The width does not cut off a longer number: 1001 with width 3 stays "1001".
        assertEquals("WIDE1001", genSerialNoService.genSerialNo("test", "WIDE", 3, 1000));
    }

    @Test
    void initialValue() {
        stringRedisTemplate.delete("TEST:IN");
        assertEquals("IN001000", genSerialNoService.genSerialNo("test", "IN", 6, 1000));
        assertEquals("IN001001", genSerialNoService.genSerialNo("test", "IN", 6, 1000));
    }

    @Test
    void concurrentCallsGiveDistinctNumbers() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(16);
        Set<String> numbers = new HashSet<>();
        for (int i = 0; i < 20; i++) {
            // The trailing dash keeps numbers unique across rounds: without it, "P1" + "11" and
            // "P11" + "1" would both read "P111".
            String key = "P" + i + "-";
            String initKey = "I" + i + "-";
            stringRedisTemplate.delete(List.of("TEST:" + key, "TEST:" + initKey));
            List<Callable<String>> calls = new ArrayList<>();
            for (int j = 0; j < 8; j++) {
                calls.add(() -> genSerialNoService.genSerialNo("test", key));
                calls.add(() -> genSerialNoService.genSerialNo("test", initKey, 1000L));
            }
            for (Future<String> result : pool.invokeAll(calls)) {
                numbers.add(result.get());
            }
        }
        pool.shutdown();
        // 20 rounds of 16 calls (8 per key) must give 320 distinct strings, so no number may
        // repeat under 16 threads.
        assertEquals(20 * 16, numbers.size());
    }

    @Test
    void blankTableAndKey() {
        stringRedisTemplate.delete("");
        // A blank table gives an empty result, and the next check shows no key "" is written.
        assertEquals("", genSerialNoService.genSerialNo(" ", null, 5, "0", 1000));
        assertFalse(stringRedisTemplate.hasKey(""));
    }
}
