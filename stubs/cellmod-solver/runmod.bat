#!/bin/sh
# Stand-in for runmod.bat, the model run that the inverse solver gaInverser.exe starts for each
# candidate set of constants (the Java side copies it into the inverse work folder .0001 and
# passes its path to gaInverser.exe). It runs the direct solver calculateIt.bat in the current
# folder, which reads the candidate constants from the evolution file named in f5__.prm.
exec "##@@##calculateIt.bat"
