/*
 * Maps vendor names to constants. fromValue compares exactly and case-sensitively, so null or
 * "nexans" both yield SOLRAVEL, while "Nexans" yields NEXANS.
 */
package com.solravel.lccl.extensions;

/**
 * Vendor names with their string values. Unknown values map to SOLRAVEL.
 */
public enum EVendorConfigFilter
{

   SOLRAVEL("Solravel"),
   NEXANS("Nexans"),
   IZIVIA("Izivia"),
   PITPOINT("PitPoint"),
   TNM("TNM")
   ;

   private final String value;

   EVendorConfigFilter(String value)
   {
      this.value = value;
   }

   public String getValue()
   {
      return this.value;
   }

   public static EVendorConfigFilter fromValue(String value)
   {
      for (EVendorConfigFilter t : EVendorConfigFilter.values())
      {
         if (t.value.equals(value))
         {
            return t;
         }
      }
      return SOLRAVEL;
   }
}
