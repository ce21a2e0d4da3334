/*
 * Reads and writes resolv.conf-style files holding a domain, a search line and nameservers. read
 * scans lines for those keywords into a ResolvConfig, whose nameserver setter trims entries and
 * drops blanks and repeats. write(config, path) prepares the file and calls create, which adds a
 * header and calls write(Writer, config) to emit domain, search and one line per nameserver.
 * include fills a config's gaps from another, and equals and hashCode compare all three fields.
 */
package com.solravel.lccl.network.resolv;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.network.NetworkUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ResolvFileCreator
{
    
    public final static class ResolvConfig extends AbstractJsonExtensionRequest<ResolvConfig>
    {
        String domain;
        /**
         * Filled through setNameservers, it holds trimmed, non-empty, distinct entries in
         * first-seen order.
         */
        List<String> nameservers = new ArrayList<String>();
        String search;

        public ResolvConfig()
        {
        }

        /**
         * Nameservers pass through setNameservers, so they are cleaned the same way as when set
         * later.
         */
        public ResolvConfig(String domain,List<String> nameservers){
            this.domain = domain;
            setNameservers(nameservers);
        }
        
        
        /**
         * Nameservers are compared as ordered lists, so the same servers in a different order make
         * two configs unequal.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            ResolvConfig other = (ResolvConfig) obj;
            if (domain == null)
            {
                if (other.domain != null)
                    return false;
            }
            else if (!domain.equals(other.domain))
                return false;
            if (nameservers == null)
            {
                if (other.nameservers != null)
                    return false;
            }
            else if (!nameservers.equals(other.nameservers))
                return false;
            if (search == null)
            {
                if (other.search != null)
                    return false;
            }
            else if (!search.equals(other.search))
                return false;
            return true;
        }

        public String getDomain()
        {
            return domain;
        }

        public void setDomain(String domain)
        {
            this.domain = domain;
        }

        /**
         * Callers get a read-only view, but the config itself can still grow the list through
         * include.
         */
        public List<String> getNameservers()
        {
            return Collections.unmodifiableList(nameservers);
        }

        public void setNameservers(Collection<String> nameservers)
        {
            List<String> cleaned = new ArrayList<String>();
            Set<String> set = new HashSet<String>();
            
            if(null != nameservers){
                for(String s:nameservers){
                    s = s.trim();
                    if(!s.isEmpty() && !set.contains(s)){
                        cleaned.add(s);
                        set.add(s);
                    }
                }
            }
            this.nameservers = cleaned;
        }

        public String getSearch()
        {
            return search;
        }

        public void setSearch(String search)
        {
            this.search = search;
        }

        /**
         * Hashes the same three fields that equals compares, keeping the two consistent.
         */
        @Override
        public int hashCode()
        {
            final int prime = 31;
            int result = 1;
            result = prime * result + ((domain == null) ? 0 : domain.hashCode());
            result = prime * result + ((nameservers == null) ? 0 : nameservers.hashCode());
            result = prime * result + ((search == null) ? 0 : search.hashCode());
            return result;
        }
        
        public void include(ResolvConfig other){
            if(other != null){
                if(this.search == null){
                    this.search = other.search;
                }
                if(this.domain == null){
                    this.domain = other.domain;
                }
                if(this.nameservers == null){
                    this.nameservers = new ArrayList<>();
                }
                if(other.nameservers != null){
                    for(String s:other.nameservers){
                        if(!nameservers.contains(s)){
                            nameservers.add(s);
                        }
                    }
                }
            }
        }

        @Override
        public String toString()
        {
            StringBuilder builder = new StringBuilder();
            builder.append("ResolvConfig [");
            if (search != null)
            {
                builder.append("search=");
                builder.append(search);
                builder.append(", ");
            }
            if (domain != null)
            {
                builder.append("domain=");
                builder.append(domain);
                builder.append(", ");
            }
            if (nameservers != null)
            {
                builder.append("nameservers=");
                builder.append(nameservers);
            }
            builder.append("]");
            return builder.toString();
        }

        
    }

    private static final String lineSeperator = System.lineSeparator();

    /**
     * Drops the keyword by splitting only at the first whitespace character, so "search a.com
     * b.com" yields "a.com b.com"; a line without whitespace comes back trimmed but whole.
     */
    private static String parseLine(String line)
    {
        line = line.trim();
        String[] parts = line.split("\\s", 2);
        if (parts.length > 1)
        {
            line = parts[1].trim();
        }
        return line;
    }
    
    /**
     * A null config writes nothing and leaves out open; otherwise closing the writer also closes
     * out. The header ends with a bare newline, while later lines use the platform separator.
     */
    public void create(OutputStream out, ResolvConfig config) throws IOException{
        
        if(config != null){
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out,StandardCharsets.UTF_8));
            try{
                writer.write("# Generated by LCCL\n");
                write(writer, config);
            }finally{
                writer.flush();
                out.flush();
                writer.close();
            }
        }
    }
    
    /**
     * config must not be null; domain and search come first, then each distinct nameserver once,
     * in list order.
     */
    public void write(Writer writer, ResolvConfig config) throws IOException{

        writeLine(writer, "domain", config.getDomain());
        writeLine(writer, "search", config.getSearch());

        List<String> nas = config.getNameservers();
        if(nas != null){
            Set<String> set = new LinkedHashSet<String>();
            for(String s:nas){
                if(!set.contains(s)){
                    writeLine(writer, "nameserver", s);
                    set.add(s);
                }
            }
        }
    }

    public ResolvConfig read(InputStream input) throws IOException
    {
        ResolvConfig config = new ResolvConfig();

        List<String> nameserver = new ArrayList<String>();

        BufferedReader br = new BufferedReader(new InputStreamReader(input));
        try
        {
            String line = null;
            while ((line = br.readLine()) != null)
            {
                line = line.trim();
                // These are prefix matches on the trimmed line, so lines starting with # match
                // none of them. A later search or domain line replaces an earlier one, while every
                // nameserver line is collected.
                if (line.startsWith("search"))
                {
                    config.setSearch(parseLine(line));
                }
                if (line.startsWith("domain"))
                {
                    config.setDomain(parseLine(line));
                }
                if (line.startsWith("nameserver"))
                {
                    nameserver.add(parseLine(line));
                }
            }
        }
        finally
        {
            br.close();
        }
        
        // Setting once after the loop applies the trim and repeat filter to all collected servers.
        config.setNameservers(nameserver);

        return config;
    }
    
    /**
     * A missing or unreadable file gives an empty config instead of an exception.
     */
    public ResolvConfig read(String configurationFile) throws IOException{
        File file = new File(configurationFile);
        if(file.canRead()){
            InputStream input = new FileInputStream(file);
            try{
               return read(input);
            }finally{
                input.close();
            }
        }else{
            return new ResolvConfig();
        }
        
    }
    
    /**
     * Creates missing parent directories, then calls fixPermissionsBefore on the target before the
     * FileOutputStream opens and truncates it.
     */
    public void write(ResolvConfig config,String configurationFile) throws IOException{
        File file = new File(configurationFile);
        if(!file.getParentFile().isDirectory()){
            file.getParentFile().mkdirs();
        }
        NetworkUtil.fixPermissionsBefore(file);
        OutputStream out = new FileOutputStream(file);
        try{
            create(out, config);
        }finally{
            out.flush();
            out.close();
        }
    }

    /**
     * A null value writes no line, so unset fields are absent from the output.
     */
    private void writeLine(Writer writer, String key, String value) throws IOException
    {
        if (value != null)
        {
            writer.write(key);
            writer.write(" ");
            writer.write(value);
            writer.write(lineSeperator);
        }
    }
}
