/*
 * Singleton class loader that reads .class files from the file system, using a path built from the
 * binary class name, and defines them in the JVM.
 */
package ru.zenvifen.bionet.MGS.utilites;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * ClassLoader driver
 */
public class MGSclassLoader extends ClassLoader
{
  private static MGSclassLoader instance = null;

  private MGSclassLoader()
  {
    // Parent delegation runs through the loader of this class. findClass is therefore reached only
    // for names that this parent cannot load.
    super(MGSclassLoader.class.getClassLoader());
  }

  public static MGSclassLoader getInstance(){
    if (instance == null){
      instance = new MGSclassLoader();
    }
    return instance;                                           
  }

  /**
   * This drops the static reference, so the next getInstance builds a fresh loader. The old loader
   * and its classes become collectable once nothing else references them.
   */
  public static void dispose(){
    instance = null;
  }

  public void finalize() {
    System.out.println(this + " is garbage collected.");
  }

  public String toString(){
    return MGSclassLoader.class.getName();
  }
  
  public Class findClass(String name){

    // For example, "a.b.C" becomes "a/b/C.class" on Unix. The path is relative, so it resolves
    // against the working directory.
    String file = name.replace('.',File.separatorChar) + ".class";
    byte[] b = null;
    try {
      b = loadClassData(file);                   // Load the class data from the file.
      Class c = defineClass(name, b, 0, b.length); // define the class in the JVM
      resolveClass(c);
      return c;                                  // Return the class created
    }
    catch (Exception e){
      e.printStackTrace();
    }
    // Any failure to read, define or resolve the class is printed and reported as null rather than
    // thrown.
    return null;
  }

  private byte[] loadClassData(String name) throws Exception
  {
    File file = new File(name);
    // The buffer is sized from the file length, so readFully reads exactly the whole file.
    int size = (int)file.length();

    byte buff[] = new byte[size];
    DataInputStream in = new DataInputStream(new FileInputStream(name));
    in.readFully(buff);
    in.close();


    return buff;
  }
}
