/*
 * Streams characters from the source and expands ${name} placeholders as they pass. read() takes
 * one character at a time and collects a name up to the closing brace. It then asks the resolver
 * and queues the result in pending, which later calls drain before reading the source again. The
 * bulk read is built on read(), so both paths share this state.
 */
package com.solravel.lccl.network.util;

import java.io.IOException;
import java.io.PushbackReader;
import java.io.Reader;
import java.util.Map;

/**
 * Reader that fills in ${token} placeholders through a resolver. A token the resolver returns
 * null for (shell variables such as ${APN}) is passed through unchanged.
 */
public class TokenReplacingReader extends Reader {

    public interface ITokenResolver {
        String resolveToken(String token);
    }

    /**
     * Resolves tokens from a map; values are written with String.valueOf.
     */
    public static class HashMapTokenResolver implements ITokenResolver {

        private final Map<String, Object> tokens;

        public HashMapTokenResolver(Map<String, Object> tokens) {
            this.tokens = tokens;
        }

        @Override
        public String resolveToken(String token) {
            Object value = tokens.get(token);
            return value == null ? null : String.valueOf(value);
        }

        @Override
        public String toString() {
            return tokens.toString();
        }
    }

    private final PushbackReader in;
    private final ITokenResolver resolver;
    /**
     * pending holds expansion text still to be returned, and pendingIndex points at its next
     * character.
     */
    private String pending = "";
    private int pendingIndex = 0;

    public TokenReplacingReader(Reader source, ITokenResolver resolver) {
        // Pushback room is two characters, but only one is ever unread: the character after a lone
        // $.
        this.in = new PushbackReader(source, 2);
        this.resolver = resolver;
    }

    @Override
    public int read() throws IOException {
        if (pendingIndex < pending.length()) {
            return pending.charAt(pendingIndex++);
        }
        int c = in.read();
        if (c != '$') {
            return c;
        }
        int next = in.read();
        // A $ not followed by { is returned as is, and the peeked character is pushed back, so $5
        // reads as $ and then 5. At end of input nothing is pushed back.
        if (next != '{') {
            if (next != -1) {
                in.unread(next);
            }
            return c;
        }
        StringBuilder name = new StringBuilder();
        int t;
        // Reads up to } or end of input without tracking nesting, so ${a{b}c} yields the name a{b
        // and leaves c} in the source.
        while ((t = in.read()) != -1 && t != '}') {
            name.append((char) t);
        }
        // A placeholder without a closing brace is never sent to the resolver.
        String value = t == '}' ? resolver.resolveToken(name.toString()) : null;
        // Unresolved text is rebuilt: ${APN} with a null answer gives ${APN}, and an unterminated
        // ${abc at end of input gives ${abc.
        pending = value != null ? value : "${" + name + (t == '}' ? "}" : "");
        pendingIndex = 0;
        // Recursion returns the first queued character. If the expansion is empty it goes on with
        // the source. Resolved text that itself contains ${ is not expanded again, because pending
        // is drained before the source is read.
        return read();
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        int count = 0;
        while (count < len) {
            int c = read();
            if (c == -1) {
                break;
            }
            cbuf[off + count++] = (char) c;
        }
        // Returns -1 only when nothing was read and len > 0, so a zero-length request returns 0
        // even at end of input.
        return count == 0 && len > 0 ? -1 : count;
    }

    @Override
    public void close() throws IOException {
        in.close();
    }
}
