/*
 * Stores values of one class on disk as one file per key, named key plus a fixed suffix, inside a
 * directory created on construction. Content is written by the inherited serialize and read back
 * by parse with the stored class. The directory listing is the only state, so keys survive
 * restarts and each call sees the files present at that moment. The add, remove, get, clear and
 * both retrieveAll methods synchronize on the instance. Every listing goes through
 * getAllValueFiles, and keys are recovered by stripping the suffix from file names.
 */
package com.solravel.lccl.util;

import com.solravel.lccl.token.Token;
import com.solravel.lccl.token.TokenStatusCode;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class JsonSerializableKeyValueStore<T> extends JsonSerializable  {

	/**
	 * Marks value files: listing ignores any file without it, and keys are recovered by deleting
	 * it from the name, so "abc.storekey" gives key "abc".
	 */
	private static final String SUFFIX = ".storekey";
	private final File store;
	/**
	 * Passed to parse when reading; the result is cast to T unchecked, so it should match T.
	 */
	private final Class<?> clazz;
	/**
	 * Named after this class plus the store name, so each store logs under its own logger.
	 */
	private final Logger lOG;	
			
	/**
	 * The store directory is dir/name, created with any missing parents; a failed mkdirs is not
	 * reported here.
	 */
	public JsonSerializableKeyValueStore(File dir, String name, Class<?> clazz){		
		this.clazz= clazz;
		lOG = Logger.getLogger(JsonSerializableKeyValueStore.class.getSimpleName()+"." +name);
		store = new File(dir,name);
		if (!store.exists()) store.mkdirs();				
	}
	
	/**
	 * Runs add, get, remove and clear on a Token store under "store2/authlist" in the working
	 * directory, then adds 300 tokens and times one retrieveAll.
	 */
	public static void main(String[] args) {
		new File("store2").getAbsoluteFile().mkdirs();
		JsonSerializableKeyValueStore<Token> store = new JsonSerializableKeyValueStore<>(new File("store2").getAbsoluteFile(), "authlist", Token.class);
		System.out.println(store.retrieveAll().isEmpty());
		Token t = new Token();
		t.setTokenCode("ACE4646648900");
		t.setParentCode("klqsdfqsdf");
		t.setExpirationDate(new Date());
		t.setTokenStatusCode(TokenStatusCode.EXPIRED);
		store.add(t.getTokenCode(),t);
		System.out.println(store.retrieveAll());
		t = new Token();
		t.setTokenCode("DCDCDDC143");
		t.setParentCode("klqsdfqsdf");
		t.setExpirationDate(new Date());
		t.setTokenStatusCode(TokenStatusCode.BLOCKED);
		store.add(t.getTokenCode(),t);
		System.out.println(store.retrieveAll());
		System.out.println(store.get("DCDCDDC143"));
		System.out.println(store.get("ACE4646648900"));
		System.out.println(store.get("doesnotexits"));
		store.remove("ACE4646648900");
		System.out.println(store.retrieveAll());
		// Adding an existing key replaces its file, because add deletes before writing.
		store.add(t.getTokenCode(),t);
		System.out.println(store.retrieveAll());
		t.setParentCode("bqsdfqsdf");
		store.add(t.getTokenCode(),t);
		System.out.println(store.retrieveAll());
		store.clear();
		System.out.println(store.retrieveAll());
		System.out.println(store.retrieveAll().isEmpty());
		for(int i =0; i < 300 ; i++){
			Token k= new Token();
			// The key is the hex form of i plus a fixed tail, so i=255 gives a key starting with
			// "ff".
			k.setTokenCode(Integer.toHexString(i) +"qsdq");
			k.setParentCode("qdfqsdf");
			k.setExpirationDate(new Date());
			// Even i is ACCEPTED; odd multiples of 3 are EXPIRED; the rest are INVALID, e.g. i=5.
			k.setTokenStatusCode(i%2==0?TokenStatusCode.ACCEPTED:i%3==0?TokenStatusCode.EXPIRED:TokenStatusCode.INVALID);
			store.add(k.getTokenCode(),k);			
		}
		long start =System.currentTimeMillis();
		Map<String, Token> retrieveAll = store.retrieveAll();
		long time = System.currentTimeMillis()-start;
		System.out.println(retrieveAll);
		System.out.println("retrieve 300 in "+time + "ms");
		System.out.println(store.retrieveAll());
		System.out.println(store.retrieveAll().isEmpty());
		
		
		
	}
	
	/**
	 * Files whose read returns null are skipped, so a corrupt entry does not fail the whole call.
	 * Returns a new HashMap, or an immutable empty map when the directory is gone.
	 */
	public synchronized Map<String, T> retrieveAll() {
		if(store.exists()){
			final HashMap<String, T> ret = new HashMap<>();
			final File[] allValueFiles = getAllValueFiles();
			if(allValueFiles != null){
				for (final File f : allValueFiles) {					
					final T object = read(f);
					if(object != null){
						final String key = f.getName().replace(SUFFIX, "");
						// A file named only by the suffix yields an empty key and is dropped.
						if(key!=null &&!key.isEmpty()){
							ret.put(key, object);
						}						
					}
				}
			}
			return ret;
		}else{
			return Collections.emptyMap();			
		}
	}
	
	
	/**
	 * Same filtering as the map variant, but only values reach the consumer, in the unspecified
	 * order of listFiles.
	 */
	public synchronized void retrieveAll(final Consumer<T> lambda ) {
		if(store.exists()){			
			final File[] allValueFiles = getAllValueFiles();
			if(allValueFiles != null){
				for (final File f : allValueFiles) {					
					final T object = read(f);
					if(object != null){
						final String key = f.getName().replace(SUFFIX, "");
						if(key!=null &&!key.isEmpty()){
							lambda.accept(object);
						}
						
					}
				}
			}
			
		}
	}
	
	/**
	 * Keys come oldest first by file modification time; Collections.sort is stable, so equal times
	 * keep listing order.
	 */
	public List<String> getKeys(){
		final File[] files = getAllValueFiles();
		if(files != null){
			final List<File> fs = Arrays.asList(files);
			Collections.sort(fs, new Comparator<File>() {
				@Override
				public int compare(File o1, File o2) {					
					return Long.compare(o1.lastModified(), o2.lastModified());
				}
			});
			final List<String> ret = new ArrayList<>();
			for (File f : fs) {
				ret.add(f.getName().replace(SUFFIX, ""));
			}
			return ret;
		}else{
			return Collections.emptyList();
		}		
	}
	
	/**
	 * IOExceptions are logged and turned into null, which every caller treats as a missing value.
	 */
	private T read(File f) {
		try {
			final FileInputStream in = new FileInputStream(f);
			try{
				return (T) parse(in, clazz);
			}finally{
				try{
					in.close();
				}catch (IOException ignore) {	
				}
			}
		}catch(IOException e){
			lOG.log(Level.SEVERE, "unable to read", e);
			return null;
		}
	
	}
	
	
	/**
	 * If createNewFile returns false, for example because the file already exists, this only logs
	 * and the stream still overwrites the file. Any Throwable is logged and swallowed, so callers
	 * cannot detect a failed write.
	 */
	private void write(File f, T object) {
		try {
			if(f.getParentFile() != null){
				if(!f.getParentFile().exists()) f.getParentFile().mkdirs();
			}
			if(!f.createNewFile()){
				lOG.severe("Unable to create file " + f);
			}
			FileOutputStream out = new FileOutputStream(f);	
			try{
				 serialize(out,object);
			}finally{
				try{
					out.close();
				}catch (IOException ignore) {					
				}
			}
		}catch(Throwable e){
			lOG.log(Level.SEVERE, "unable to write", e);
		}
		
	}
	
	/**
	 * Removing first clears any old file so createNewFile normally succeeds; the nested
	 * synchronized remove is fine because the monitor is reentrant.
	 */
	public synchronized void add(String key, T object){
		remove(key);
		File file = createValueFile(key);
		write(file,object);
	}
	
	/**
	 * Does nothing for an unknown key or an unreadable file; the delete result is ignored.
	 */
	public synchronized void remove(String key){
		if(store.exists()){
			final File file = createValueFile(key);
			if(file.exists() && file.canRead()){
				file.delete();
			}
		}
	}
	
	/**
	 * Returns null for a missing store, missing or unreadable file, or parse failure, with no way
	 * to tell these apart.
	 */
	public synchronized T get(String key){
		if(store.exists()){
			File file = createValueFile(key);
			if(file.exists() && file.canRead()){
				return  read(file);
			}
		}
		return null;
	}
	private File createValueFile(String key) {
		return new File(store, key+SUFFIX);
	}
	
	/**
	 * Deletes only suffix files; the directory itself and any other files stay.
	 */
	public synchronized void clear() {
		if(store.exists()){
			final File[] allValueFiles = getAllValueFiles();			
			if(allValueFiles != null){
				for (final  File f : allValueFiles) f.delete();
			}
		}
	}
	
	/**
	 * Returns null when the store is missing or listFiles fails; every caller checks for null.
	 * Directories ending in the suffix are excluded.
	 */
	private File[] getAllValueFiles() {
		if(store.exists()){
			final File[] childs = store.listFiles(new FileFilter() {								
				@Override
				public boolean accept(File pathname) {
					return pathname.getName().endsWith(SUFFIX) && pathname.isFile();
				}
			});
			return childs;
		}
		return null;
	}

	/**
	 * Counts value files, including unparsable ones, so it can exceed retrieveAll().size().
	 */
	public int size() {
		final File[] childs = getAllValueFiles();
		if(childs != null){
			return childs.length;
		}else{
			return 0;
		}
	}

	/**
	 * Linear scan for the smallest modification time; on ties the first listed file wins because
	 * the test is strict.
	 */
	public void removeOldest() {
		if(store.exists()){
			final File[] childs = getAllValueFiles();			
			if(childs != null){
				File oldest=null;
				for (File f : childs) {
					if(oldest == null || f.lastModified() < oldest.lastModified()){
						oldest = f;
					}
				}
				if(oldest != null) remove(oldest.getName().replace(SUFFIX, ""));
			}
		}		
	}

	/**
	 * time is in epoch milliseconds, compared strictly; for example now minus 3600000 removes
	 * entries untouched for more than an hour.
	 */
	public void removeOlderThen(long time) {
		if(store.exists()){
			final File[] childs = getAllValueFiles();
			if(childs != null){
				for(File f : childs){
					if(f.lastModified()<time){
						remove(f.getName().replace(SUFFIX, ""));
					}
				}
			}
		}
	}
	
	
}
