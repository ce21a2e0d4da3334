/*
 * Decides whether an id tag may charge by keeping two token sets: a persisted local list held in a
 * file-backed key-value store, and an in-memory cache of tokens learned at runtime. Lookups check
 * the local list first and fall back to the cache, so a local-list entry always hides a cached one
 * with the same code. Configuration flags come from settings through updateFromSettings, and
 * turning the list or the cache off empties it. The local list is rewritten by updateLocal for
 * list updates or by updateData when restoring a snapshot. The nested data class carries that
 * snapshot with the version and flags.
 */
package com.solravel.lccl.token;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.ocpp.ChargepointServerService;
import com.solravel.lccl.ocpp.IOCPPAuthorizer;
import com.solravel.lccl.util.CachedFileKeyValueStore;
import com.solravel.lccl.util.Clock;
import com.solravel.lccl.util.PerformanceJsonSerializableKeyValueStore;
import com.solravel.lccl.util.settings.Settings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A list of tokens eligible for charging
 *
 */
public class AuthorizationList
        implements IOCPPAuthorizer {

    /**
     * Version of the local list as last set by updateLocal or updateData; clear resets it to 0,
     * while disabling the local list leaves it unchanged.
     */
    private int authorizationListVersion = 0;

    /**
     * Persisted whitelist, stored under the given directory with the name "whitelist" and read
     * through a caching wrapper.
     */
    private CachedFileKeyValueStore<Token> authorizationList;

    /**
     * Insertion order matters: addCache evicts from the front, so the oldest inserted entries go
     * first, and replacing an existing key with put keeps its original position.
     */
    private LinkedHashMap<String, Token> cacheList = new LinkedHashMap<>();

    private int maxSize = 1000;
    private int maxCacheSize = 10;
    private boolean authorizationCacheEnabled = true;
    private boolean localAuthorizationListEnabled = true;

    private boolean allowConcurrentTokens = true;
    private boolean checkExpiration = false;

    /**
     * Builds the persisted store in storeDir; the cache starts empty and the version at 0 until
     * updateData or updateLocal sets them.
     */
    public AuthorizationList(final File storeDir) {
        authorizationList = new CachedFileKeyValueStore<>(new PerformanceJsonSerializableKeyValueStore<>(storeDir, "whitelist", Token.class));
    }

    public int getMaxSize() {
        return maxSize;
    }

    /**
     * Also applied to the backing store; addCache reads this same value through getMaxSize as its
     * eviction limit.
     */
    public void setMaxSize(final int maxSize) {
        this.maxSize = maxSize;
        authorizationList.getStore().setMaxSize(maxSize);
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    /**
     * Passed on to the caching wrapper around the persisted store as its number of items held in
     * memory.
     */
    public void setMaxCacheSize(final int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        authorizationList.setMaxCachedItems(maxCacheSize);
    }

    public boolean isAllowConcurrentTokens() {
        return allowConcurrentTokens;
    }

    public void setAllowConcurrentTokens(final boolean allowConcurrentTokens) {
        this.allowConcurrentTokens = allowConcurrentTokens;
    }

    public boolean isCheckExpiration() {
        return checkExpiration;
    }

    public void setCheckExpiration(final boolean checkExpiration) {
        this.checkExpiration = checkExpiration;
    }

    public boolean isAuthorizationCacheEnabled() {
        return authorizationCacheEnabled;
    }

    /**
     * Disabling drops every cached token at once, so enabling again starts from an empty cache.
     */
    public void setAuthorizationCacheEnabled(final boolean authorizationCacheEnabled) {
        this.authorizationCacheEnabled = authorizationCacheEnabled;
        if (!authorizationCacheEnabled) {
            clearCache();
        }
    }

    public boolean isLocalAuthorizationListEnabled() {
        return localAuthorizationListEnabled;
    }

    /**
     * Disabling deletes every persisted entry rather than hiding them, so re-enabling needs a new
     * list update to restore tokens.
     */
    public void setLocalAuthorizationListEnabled(final boolean localAuthorizationListEnabled) {
        this.localAuthorizationListEnabled = localAuthorizationListEnabled;
        if (!localAuthorizationListEnabled) {
            authorizationList.clear();
        }
    }

    public int getAuthorizationListVersion() {
        return authorizationListVersion;
    }

    public void setAuthorizationListVersion(final int authorizationListVersion) {
        this.authorizationListVersion = authorizationListVersion;
    }

    /**
     * Replaces the store entirely; the previous store is not cleared and limits such as maxSize
     * are not reapplied to the new one.
     */
    public void setAuthorizationList(final CachedFileKeyValueStore<Token> authorizationList) {
        this.authorizationList = authorizationList;
    }

    public Map<String, Token> getLocalAuthorizationList() {
        return authorizationList.getStore()
                                .retrieveAll();
    }

    public HashMap<String, Token> getCacheList() {
        return cacheList;
    }


    public int getWhiteListSize() {
        return authorizationList.size();
    }

    /**
     * Copies the page from the store into a new list, so callers may modify the result without
     * touching the store.
     */
    public List<Token> getWhiteListTokens(final int index, final int size) {
        final List<Token> ret = new ArrayList<>();
        ret.addAll(authorizationList.getValues(index, size));
        return ret;
    }

    /**
     * Pages over the cache in insertion order. With 5 cached tokens, (3, 10) clips toIndex to 5
     * and returns two tokens, and (6, 2) resets both bounds to 0 and returns none. The result is a
     * view over a fresh copy, so later cache changes do not show in it.
     */
    public List<Token> getCacheTokens(int index, final int size) {
        int toIndex = index + size;

        if (index > cacheList.size()) {
            index = 0;
            toIndex = 0;
        } else if (toIndex > cacheList.size()) {
            toIndex = cacheList.size();
        }

        return new ArrayList<>(cacheList.values()).subList(index, toIndex);
    }

    /**
     * The local list wins over the cache: when both hold the same code, the persisted token is
     * returned; null when neither has it.
     */
    public Token get(final String idTag) {
        Token t = authorizationList.get(idTag);
        if (t == null) {
            t = cacheList.get(idTag);
        }
        return t;
    }

    /**
     * The charge point id is ignored; lookup is by tag alone.
     */
    @Override
    public Token lookUpToken(final String idTag, final String cpid) {
        return get(idTag);
    }

    /**
     * Resets the version to 0 and empties both the persisted list and the cache.
     */
    public void clear() {
        authorizationListVersion = 0;
        authorizationList.clear();
        clearCache();
    }

    /**
     * Silently ignored while the local list is disabled. The cached copy is dropped first so one
     * code never lives in both sets.
     */
    public void add(final Token token) {
        if (!localAuthorizationListEnabled) {
            return;
        }
        removeCache(token.getTokenCode());
        authorizationList.put(token.getTokenCode(), token);
    }

    /**
     * Removes the code from both sets; returns the persisted token if it existed, otherwise the
     * cached one, or null.
     */
    public Token remove(final String tokenCode) {
        final Token t = removeCache(tokenCode);
        final Token tt = authorizationList.remove(tokenCode);
        if (tt != null) {
            return tt;
        }
        return t;
    }

    /**
     * Returns true only when the cache changed: a token passing checkStatus is stored if absent or
     * unequal to the cached one, and a failing token evicts any cached entry with that code. An
     * ACCEPTED token equal to the cached one returns false; a BLOCKED token with a cached entry
     * returns true.
     */
    public boolean addCache(final Token token, final Clock clock) {
        // Eviction runs even when the cache is disabled: while the cache holds at least
        // getMaxSize() entries, the first-inserted entry is removed, at most 20 times per call.
        int tries = 20;
        while (cacheList.size() >= getMaxSize() && tries-- > 0) {
            //overflow
            removeCache(cacheList.keySet().iterator().next());
        }

        if (!authorizationCacheEnabled) {
            return false;
        }

        final Token retrievedToken = cacheList.get(token.tokenCode);
        if (checkStatus(token, clock)) {
            if (!token.equals(retrievedToken)) {
                cacheList.put(token.getTokenCode(), token);
                return true;
            }
        } else {
            final Token oldToken = removeCache(token.getTokenCode());
            return oldToken != null;
        }
        return false;
    }


    public Token removeCache(final String tokenCode) {
        return cacheList.remove(tokenCode);
    }

    public void clearCache() {
        cacheList.clear();
    }

    /**
     * Only tokens absent from the local list reach the cache, so list entries are never shadowed
     * by cached ones; a null token or a listed one returns false.
     */
    public boolean updateCacheFromOCPP(final Token token, final Clock clock) {
        if (token != null) {
            final String idTag = token.getTokenCode();
            final Token t = authorizationList.get(idTag);
            if (t == null) {
                // not in local authorization list so we add it to
                // cache
                return addCache(token, clock);
            }
        }
        return false;
    }


    /**
     * Eligible when the code is non-null, the status is ACCEPTED or, if concurrent tokens are
     * allowed, CONCURRENTTX, and the expiration check passes. A null status fails both
     * comparisons.
     */
    public boolean checkStatus(final Token token, final Clock clock) {
        return token.getTokenCode() != null &&
                (
                        token.getTokenStatusCode() == TokenStatusCode.ACCEPTED ||
                                (allowConcurrentTokens && token.getTokenStatusCode() == TokenStatusCode.CONCURRENTTX)
                )
                && checkExpirationDate(token, clock);
    }


    /**
     * True when checking is off or the token has no expiration date; otherwise the date must be
     * strictly after the clock's current date, so a token expiring exactly now fails.
     */
    private boolean checkExpirationDate(final Token t, final Clock clock) {
        if (checkExpiration) {
            if (t.getExpirationDate() != null) {
                return t.getExpirationDate()
                        .after(clock.getCurrentDate());
            }
        }
        return true;
    }


    /**
     * The two enable flags are applied last, so a false value clears its data after the size
     * limits have already been pushed to the store.
     */
    public void updateFromSettings(final Settings settings) {
        this.setMaxSize(settings.getConfigProfileSettings()
                .getAuthListSizeMax());
        this.setMaxCacheSize(settings.getConfigProfileSettings()
                .getLocalAuthListMaxLength());
        this.setAllowConcurrentTokens(settings.getConfigProfileSettings()
                .isAuthAllowConcurrent());
        this.setCheckExpiration(settings.getConfigProfileSettings()
                .isAuthCheckExpiry());
        this.setAuthorizationCacheEnabled(settings.getConfigProfileSettings()
                .isAuthorizationCacheEnabled());
        this.setLocalAuthorizationListEnabled(settings.getConfigProfileSettings()
                .isLocalAuthListEnabled());
    }

    /**
     * Without append the persisted list is emptied first, even when data is null. Cache entries
     * are merged on top of the existing cache without the status check or size limit that addCache
     * applies, and tokens overwrite by code. The flags and limits carried in data are not applied.
     */
    public void updateData(final AuthorizationListData data, final boolean append) {

        if (!append) {
            authorizationList.clear();
        }

        if (data != null) {
            authorizationListVersion = data.authorizationListVersion;
            if (data.tokens != null) {
                for (final Token token : data.tokens) {
                    authorizationList.put(token.getTokenCode(), token);
                }
            }

            if (data.cache != null) {
                for (final Token token : data.cache) {
                    cacheList.put(token.getTokenCode(), token);
                }
            }
        }
    }

    /**
     * A differential update (full false) whose version is lower than the stored one is rejected;
     * equal or higher versions pass, so stored 5 with incoming 5 is accepted. A full update
     * replaces the list, while a differential one only adds or overwrites tokens by code and never
     * removes any. The hash is echoed back unchanged.
     */
    public ChargepointServerService.LocalListResult updateLocal(final int listVersion,
                                                                final String hash,
                                                                final boolean full,
                                                                final List<Token> localAuthorisationList) {
        if (!localAuthorizationListEnabled) {
            return new ChargepointServerService.LocalListResult(hash, ChargepointServerService.AuthListUpdateStatus.NOT_SUPPORTED);
        }
        if (!full && authorizationListVersion > listVersion) {
            return new ChargepointServerService.LocalListResult(hash, ChargepointServerService.AuthListUpdateStatus.VERSION_MISMATCH);
        }

        //TODO handle hash

        if (full) {
            authorizationList.clear();
        }

        for (final Token t : localAuthorisationList) {
            authorizationList.put(t.getTokenCode(), t);
        }

        authorizationListVersion = listVersion;

        return new ChargepointServerService.LocalListResult(hash, ChargepointServerService.AuthListUpdateStatus.ACCEPTED);
    }

    /**
     * Lists at most 100 tokens from each set and omits a set that is empty.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("AuthorizationList [authorizationListVersion=")
                .append(authorizationListVersion)
                .append(", ");

        if (!authorizationList.isEmpty()) {
            builder.append("localAuthorizationList=")
                    .append(getWhiteListTokens(0, 100))
                    .append(", ");
        }
        if (!cacheList.isEmpty()) {
            builder.append("cacheList=")
                    .append(getCacheTokens(0, 100))
                    .append(", ");
        }
        builder.append("]");
        return builder.toString();
    }

    /**
     * Serializable snapshot of the list state: version, the two token lists and every
     * configuration flag, copied from a live instance or parsed from JSON.
     */
    public static final class AuthorizationListData extends AbstractJsonExtensionRequest<AuthorizationListData> implements Serializable {
        private static final long serialVersionUID = 1L;

        int authorizationListVersion = 0;

        List<Token> tokens;
        List<Token> cache;

        int maxSize = 1000;
        int maxCacheSize = 10;
        boolean authorizationCacheEnabled = true;
        boolean localAuthorizationListEnabled = true;
        boolean allowConcurrentTokens = true;
        boolean checkExpiration = false;

        public AuthorizationListData() {
            super();
        }

        /**
         * Copies the version and flags from authList but stores the given token list references
         * without copying them.
         */
        public AuthorizationListData(final AuthorizationList authList, final List<Token> tokens, final List<Token> cache) {
            this.authorizationListVersion = authList.authorizationListVersion;
            this.tokens = tokens;
            this.cache = cache;

            this.maxSize = authList.maxSize;
            this.maxCacheSize = authList.maxCacheSize;
            this.authorizationCacheEnabled = authList.authorizationCacheEnabled;
            this.localAuthorizationListEnabled = authList.localAuthorizationListEnabled;
            this.allowConcurrentTokens = authList.allowConcurrentTokens;
            this.checkExpiration = authList.checkExpiration;
        }

        /**
         * Parsed input never carries cache entries: cache is forced to null, so updateData with
         * this data touches only the persisted list.
         */
        public static AuthorizationListData parse(final InputStream in) throws IOException {
            final AuthorizationListData data = AbstractJsonExtensionRequest.parse(in, AuthorizationListData.class);
            data.cache = null;
            return data;
        }

        public List<Token> getTokens() {
            return tokens;
        }

        /**
         * Keeps only tokens with both a code and a status, building a new list rather than storing
         * the argument.
         */
        public void setTokens(List<Token> tokens) {
            this.tokens = new ArrayList<>();
            for (final Token token : tokens) {
                if (token.getTokenCode() != null && token.getTokenStatusCode() != null) {
                    this.tokens.add(token);
                }
            }
        }

        public List<Token> getCache() {
            return cache;
        }

        /**
         * Same filtering as setTokens, applied to cache entries.
         */
        public void setCache(List<Token> tokens) {
            this.cache = new ArrayList<>();
            for (final Token token : tokens) {
                if (token.getTokenCode() != null && token.getTokenStatusCode() != null) {
                    this.cache.add(token);
                }
            }
        }

        public int getAuthorizationListVersion() {
            return authorizationListVersion;
        }

        public void setAuthorizationListVersion(int authorizationListVersion) {
            this.authorizationListVersion = authorizationListVersion;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public int getMaxCacheSize() {
            return maxCacheSize;
        }

        public boolean isAllowConcurrentTokens() {
            return allowConcurrentTokens;
        }

        public boolean isCheckExpiration() {
            return checkExpiration;
        }

        public boolean isAuthorizationCacheEnabled() {
            return authorizationCacheEnabled;
        }

        public boolean isLocalAuthorizationListEnabled() {
            return localAuthorizationListEnabled;
        }
    }

}
