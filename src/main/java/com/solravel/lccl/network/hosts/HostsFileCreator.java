/*
 * Builds a hosts-style file from a JSON-mapped list of entries, writing one line per entry: an
 * address followed by its names. The file-path write prepares the parent directory and
 * permissions, opens the file, and passes the stream to the stream write. That method wraps the
 * stream in a UTF-8 writer and hands each entry to writeLine, which skips entries lacking an
 * address or names.
 */
package com.solravel.lccl.network.hosts;

import com.solravel.lccl.extensions.AbstractJsonExtensionRequest;
import com.solravel.lccl.network.NetworkUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HostsFileCreator
{
    /**
     * The platform line separator ends each entry, so lines end in CRLF on Windows and LF
     * elsewhere.
     */
    private final String lineSeperator = System.lineSeparator();
    
    public final static class HostsConfig extends AbstractJsonExtensionRequest<HostsConfig>
    {
        private List<HostConfig> configurations;
        
        public List<HostConfig> getConfigurations()
        {
            return configurations;
        }

        public void setConfigurations(List<HostConfig> configurations)
        {
            this.configurations = configurations;
        }

        
    }
    
    /**
     * Missing parent directories are created first, and fixPermissionsBefore runs on the target
     * before the FileOutputStream opens and truncates it.
     */
    public void write(HostsConfig hosts,String configurationFile) throws IOException{
        File file = new File(configurationFile);
        if(!file.getParentFile().isDirectory()){
            file.getParentFile().mkdirs();
        }
        NetworkUtil.fixPermissionsBefore(file);
        OutputStream out = new FileOutputStream(file);
        try{
            write(out, hosts);
        }finally{
            out.flush();
            out.close();
        }
    }
    
    /**
     * A null config or null list writes nothing and leaves out open; otherwise closing the
     * buffered writer also closes out.
     */
    public void write(OutputStream out,HostsConfig hosts) throws IOException{
        if(null != hosts &&hosts.getConfigurations() != null){
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out,StandardCharsets.UTF_8));
            try{
                for(HostConfig l:hosts.getConfigurations()){
                    writeLine(writer, l);
                }
            }finally{
                writer.flush();
                out.flush();
                writer.close();
            }
        }
    }
    
    private void writeLine(BufferedWriter writer,HostConfig line) throws IOException{
        if(null != line && line.getIpaddres() != null && line.getNames() != null && !line.getNames().isEmpty()){
            writer.write(line.getIpaddres());
            writer.write(" ");
            for(String s:line.getNames()){
                if(s != null){
                    writer.write(s);
                    writer.write(" ");
                }
            }
            writer.write(lineSeperator);
        }
    }

    public static final class HostConfig extends AbstractJsonExtensionRequest<HostConfig>
    {
        private String ipaddres;
        /**
         * Starts empty, so an entry whose names are never set is skipped by writeLine.
         */
        private List<String> names = new ArrayList<>();
        
        public String getIpaddres()
        {
            return ipaddres;
        }
        public void setIpaddres(String ipaddres)
        {
            this.ipaddres = ipaddres;
        }
        public List<String> getNames()
        {
            return names;
        }
        public void setNames(List<String> names)
        {
            this.names = names;
        }
        
        
    }
    
}
