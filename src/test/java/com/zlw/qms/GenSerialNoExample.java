/*
 * Runs a Spring Boot context just long enough to print one generated number. It builds that number
 * from five command-line arguments given as table, key, pad width, pad character and initial
 * value.
 */
package com.zlw.qms;

import com.zlw.qms.common.redis.tools.service.GenSerialNoService;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;

/**
 * 示例: 调用方的应用. 参数: table key placeHolder placeHolderChar initValue
 * Redis地址取自spring.data.redis.host/port (默认localhost:6379).
 */
@SpringBootApplication
public class GenSerialNoExample {
    public static void main(String[] args) {
        // Try-with-resources closes the context right after printing, so the program exits instead
        // of staying up as a service.
        try (ConfigurableApplicationContext context = SpringApplication.run(GenSerialNoExample.class)) {
            GenSerialNoService service = context.getBean(GenSerialNoService.class);
            // If fewer than five arguments are given, this throws ArrayIndexOutOfBoundsException;
            // a non-numeric width or initial value throws NumberFormatException.
            System.out.println(service.genSerialNo(args[0], args[1], Integer.parseInt(args[2]), args[3],
                    Long.parseLong(args[4])));
        }
    }
}
