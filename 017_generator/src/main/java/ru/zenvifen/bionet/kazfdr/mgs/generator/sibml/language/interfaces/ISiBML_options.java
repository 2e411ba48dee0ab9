/*
 * Holds one shared constant that lists groups of interchangeable spellings for SiBML attribute
 * names. Each group is a comma-separated line such as "I,i,NAME,name", and the groups are joined
 * by the platform line separator. Code that splits this text must split on that same separator to
 * recover the groups.
 */
package ru.zenvifen.bionet.kazfdr.mgs.generator.sibml.language.interfaces;

public interface ISiBML_options
{

    /**
     * Read from the system property once, when the interface is initialised: "\n" on Unix-like
     * systems and "\r\n" on Windows, so the constant's exact text depends on the platform.
     */
    public static final String newLine = System.getProperty("line.separator");

    /**
     * The last group has no separator after it, so splitting yields exactly one entry per group
     * and no empty tail.
     */
    public static final String SiBML_ATTRIBUTE_SYNONYMS
            = "Ss,SS,ss,substance,SUBSTANCE" + newLine
            + "Z,z,STAR,star" + newLine
            + "O,o,ORIENT,orient" + newLine
            + "B,b,BLOCK,block" + newLine
            + "J,j,REJIM,rejim,Rejim" + newLine
            + "T,t,TYPE,type" + newLine
            + "Cm,cm,CM,Cmpd,compound,substrate" + newLine
            + "P,p,PROTEIN,PROT,protein,prot" + newLine
            + "K,k,CONST,const,CONSTANT,constant" + newLine
            + "Sp,SP,sp,STRUCT_PARAM,struct_param" + newLine
            + "I,i,NAME,name" + newLine
            + "E,e,EXT,ext" + newLine
            + "A,a,ALLEL,allel" + newLine
            + "G,g,site,SITE" + newLine
            + "R,r,RANG,rang" + newLine
            + "C,c,ACTCOMP,actcomp,COMP,comp" + newLine
            + "V,v,VMODEL,vmodel,Vmodel" + newLine
            + "F,f,FORMA,forma" + newLine
            + "Pc,PC,pc,PASCOMP,pascomp" + newLine
            + "S,s,SCRIPT,script" + newLine
            + "Mpa,MPA,mpa,MAP_ADRES,map_adres" + newLine
            + "Mda,MDA,mda,MOD_ADRES,mod_adres" + newLine
            + "Rn,RN,rn,reaction" + newLine
            + "Gn,gn,GN,GENE,gene" + newLine
            + "Org,org,ORG,organism" + newLine
            + "Mm,MM,mm,multimer,MULTIMER,Multimer" + newLine
            + "Nb,NB,nb,number,Number,NUMBER" + newLine
            + "Ea,ea,EA,enzact,EnzAct,ENZACT" + newLine
            + "Ln,ln,LN,link,Link,LINK" + newLine
            + "Ign,ign,IGN" + newLine
            + "Sh,SH,sh,SHABLON,shablon" + newLine
            + "2Sb,2SB,2sb,SHABL_N2,shabl_n2" + newLine
            + "0Sb,0SB,0sb,SHABL_N0,shabl_n0" + newLine
            + "1Sb,1SB,1sb,SHABL_N1,shabl_n1" + newLine
            + "Sh,SH,sh" + newLine
            + "Str,str,STROKA,stroka,Stroka" + newLine
            + "U,u,uprv,Uprv";

}
