-- The level database shipped as src/main/assets/bubblepop. Made from the project root with:
--   rm -f src/main/assets/bubblepop && sqlite3 src/main/assets/bubblepop < db/bubblepop.sql
--
-- Tables and columns are those HelperSQL reads and writes. Texts are keys of
-- BubbleApplication.sysResIDforString. seleccionlibre 1 is a restricted world, 0 a free one.
-- A board named AxB is ancho A by alto B; tablero holds one TipoFicha ordinal a cell, row by row
-- from the top left (0 AZUL, 1 VERDE, 2 ROJO, 3 MARRON, 4 PURPURA). dificultad is a
-- TipoDificultad ordinal: a level with k+2 colours (ordinals 0..k+1) has dificultad k.
--
-- Boards are built from single-colour pieces that the hint's random play clears whatever it taps:
-- whole columns, whole-width rows (bands), side-by-side blocks of columns or of bands at least
-- two wide, and columns at least two high standing on bands. A group is then always a set of
-- whole pieces, so the pieces stay whole as groups burst, fall and slide, and some group of two
-- or more is always left until the board is empty.
-- Classic levels (worlds 1-3): tapsIA 0, minPuntos two thirds of the cells, maxPuntos all cells.
-- Challenge levels (worlds 4-6, 8x9): tapsIA is the fewest taps that clear the board (found by
-- bursting the right piece first, so that two pieces of one colour join); minPuntos = maxPuntos
-- = all cells; their blocks side by side use different colours, so each block counts on its own.

PRAGMA page_size = 512;
CREATE TABLE worlds (world INTEGER PRIMARY KEY, nombre TEXT, idGrupo INTEGER, alcanzado INTEGER,
    hasstars INTEGER, seleccionlibre INTEGER, denominacion TEXT, denominacion2 TEXT,
    denominacion3 TEXT, debeResolverAnterior INTEGER, tipoJuego INTEGER);
CREATE TABLE elements (mundo INTEGER, nivel INTEGER, alto INTEGER, ancho INTEGER,
    minPuntos INTEGER, maxPuntos INTEGER, puntuacion INTEGER, estrellas INTEGER,
    dificultad INTEGER, tapsIA INTEGER, tablero TEXT, PRIMARY KEY (mundo, nivel));
CREATE TABLE etapas (world INTEGER, pagina INTEGER, nombre TEXT);
CREATE TABLE sc (bubbles INTEGER);

INSERT INTO sc VALUES (0);

-- world, nombre, idGrupo, alcanzado, hasstars, seleccionlibre, denominacion, denominacion2,
-- denominacion3, debeResolverAnterior, tipoJuego
INSERT INTO worlds VALUES (1, 'World 1 - Classic mode (Easy)', 1, 1, 1, 1, 'World 1 - Classic mode (Easy)', '5x6 ~ 7x8 Grids', '3 ~ 5 Colors', 0, 0);
INSERT INTO worlds VALUES (2, 'World 2 - Classic mode (Medium)', 1, 1, 1, 1, 'World 2 - Classic mode (Medium)', '8x9 ~ 10x11 Grids', '3 ~ 5 Colors', 0, 0);
INSERT INTO worlds VALUES (3, 'World 3 - Classic mode (Difficult)', 1, 1, 1, 1, 'World 3 - Classic mode (Difficult)', '11x12 ~ 13x14 Grids', '3 ~ 5 Colors', 0, 0);
INSERT INTO worlds VALUES (4, 'Challenge Pack 1 - Easy', 2, 1, 0, 0, 'Challenge Pack 1 - Easy', '6 ~ 7 Taps to Win', '8x9 Grids', 0, 1);
INSERT INTO worlds VALUES (5, 'Challenge Pack 2 - Difficult', 2, 1, 0, 0, 'Challenge Pack 2 - Difficult', '7 ~ 8 Taps to Win', '8x9 Grids', 0, 1);
INSERT INTO worlds VALUES (6, 'Challenge Pack 3 - Hard', 2, 1, 0, 0, 'Challenge Pack 3 - Hard', '8 ~ 11 Taps to Win', '8x9 Grids', 0, 1);

-- world, pagina (from 1, 30 levels a page), nombre
INSERT INTO etapas VALUES (1, 1, '5x6 – 3 colors');
INSERT INTO etapas VALUES (1, 2, '6x7 – 4 colors');
INSERT INTO etapas VALUES (2, 1, '8x9 – 4 colors');
INSERT INTO etapas VALUES (3, 1, '11x12 – 5 colors');
INSERT INTO etapas VALUES (4, 1, '8x9 – 3 colors');
INSERT INTO etapas VALUES (5, 1, '8x9 – 4 colors');
INSERT INTO etapas VALUES (6, 1, '8x9 – 5 colors');

-- mundo, nivel, alto, ancho, minPuntos, maxPuntos, puntuacion, estrellas, dificultad, tapsIA, tablero
-- World 1, page 1: 5x6, 3 colours
INSERT INTO elements VALUES (1, 1, 6, 5, 20, 30, 0, 0, 1, 0, '201102011020110201102011020110');
INSERT INTO elements VALUES (1, 2, 6, 5, 20, 30, 0, 0, 1, 0, '000000000022222222221111122222');
INSERT INTO elements VALUES (1, 3, 6, 5, 20, 30, 0, 0, 1, 0, '011110100001222011110122201222');
INSERT INTO elements VALUES (1, 4, 6, 5, 20, 30, 0, 0, 1, 0, '002220022200222002222222211111');
INSERT INTO elements VALUES (1, 5, 6, 5, 20, 30, 0, 0, 1, 0, '222012220122201222012220122201');
INSERT INTO elements VALUES (1, 6, 6, 5, 20, 30, 0, 0, 1, 0, '022110220002200022220220002222');
INSERT INTO elements VALUES (1, 7, 6, 5, 20, 30, 0, 0, 1, 0, '102221022210222222222222200000');
INSERT INTO elements VALUES (1, 8, 6, 5, 20, 30, 0, 0, 1, 0, '210212102121021210212102121021');
INSERT INTO elements VALUES (1, 9, 6, 5, 20, 30, 0, 0, 1, 0, '111111111122222000000000022222');
INSERT INTO elements VALUES (1, 10, 6, 5, 20, 30, 0, 0, 1, 0, '000112201122011110111101122011');
INSERT INTO elements VALUES (1, 11, 6, 5, 20, 30, 0, 0, 1, 0, '100001011110222102221011110000');
INSERT INTO elements VALUES (1, 12, 6, 5, 20, 30, 0, 0, 1, 0, '002210022100221111111111100000');
INSERT INTO elements VALUES (1, 13, 6, 5, 20, 30, 0, 0, 1, 0, '111110000000000222222222211111');
INSERT INTO elements VALUES (1, 14, 6, 5, 20, 30, 0, 0, 1, 0, '000000022200000001110022200111');
INSERT INTO elements VALUES (1, 15, 6, 5, 20, 30, 0, 0, 1, 0, '111111111100000222221111111111');
INSERT INTO elements VALUES (1, 16, 6, 5, 20, 30, 0, 0, 1, 0, '111121111211112222120001222212');
INSERT INTO elements VALUES (1, 17, 6, 5, 20, 30, 0, 0, 1, 0, '112111121111211112112222200000');
INSERT INTO elements VALUES (1, 18, 6, 5, 20, 30, 0, 0, 1, 0, '120211202112021120211202112021');
INSERT INTO elements VALUES (1, 19, 6, 5, 20, 30, 0, 0, 1, 0, '111201112022120001200012000120');
INSERT INTO elements VALUES (1, 20, 6, 5, 20, 30, 0, 0, 1, 0, '210102101021010000001111111111');
INSERT INTO elements VALUES (1, 21, 6, 5, 20, 30, 0, 0, 1, 0, '111110000000000222222222200000');
INSERT INTO elements VALUES (1, 22, 6, 5, 20, 30, 0, 0, 1, 0, '211222110021122211002112221122');
INSERT INTO elements VALUES (1, 23, 6, 5, 20, 30, 0, 0, 1, 0, '200222002211111222221111111111');
INSERT INTO elements VALUES (1, 24, 6, 5, 20, 30, 0, 0, 1, 0, '000021110211102111021110200002');
INSERT INTO elements VALUES (1, 25, 6, 5, 20, 30, 0, 0, 1, 0, '111111111111111111110000022222');
INSERT INTO elements VALUES (1, 26, 6, 5, 20, 30, 0, 0, 1, 0, '222222222200000222220000011111');
INSERT INTO elements VALUES (1, 27, 6, 5, 20, 30, 0, 0, 1, 0, '202222011120111200002000020222');
INSERT INTO elements VALUES (1, 28, 6, 5, 20, 30, 0, 0, 1, 0, '012010120101201012012222211111');
INSERT INTO elements VALUES (1, 29, 6, 5, 20, 30, 0, 0, 1, 0, '200012000120001200012000120001');
INSERT INTO elements VALUES (1, 30, 6, 5, 20, 30, 0, 0, 1, 0, '022220222201111000000000002222');
-- World 1, page 2: 6x7, 4 colours
INSERT INTO elements VALUES (1, 31, 7, 6, 28, 42, 0, 0, 2, 0, '131210131210131210131210131210131210131210');
-- World 2: 8x9, 4 colours
INSERT INTO elements VALUES (2, 1, 9, 8, 48, 72, 0, 0, 2, 0, '312330313123303131233031312330313123303131233031312330313123303131233031');
INSERT INTO elements VALUES (2, 2, 9, 8, 48, 72, 0, 0, 2, 0, '111111112222222222222222111111111111111111111111111111113333333300000000');
INSERT INTO elements VALUES (2, 3, 9, 8, 48, 72, 0, 0, 2, 0, '300000003000000030000000322222223000000030000000311111113333333331111111');
-- World 3: 11x12, 5 colours
INSERT INTO elements VALUES (3, 1, 12, 11, 88, 132, 0, 0, 3, 0, '420304013004203040130042030401300420304013004203040130042030401300420304013004203040130042030401300420304013004203040130042030401300');
INSERT INTO elements VALUES (3, 2, 12, 11, 88, 132, 0, 0, 3, 0, '111111111110000000000000000000000333333333332222222222222222222222333333333331111111111111111111111444444444441111111111122222222222');
INSERT INTO elements VALUES (3, 3, 12, 11, 88, 132, 0, 0, 3, 0, '021002030320210020303202100203032021002030320210020303202100203032021002030320210020303200000000000444444444444444444444422222222222');
-- Challenge pack 1: 8x9, 3 colours; 6 and 7 taps
INSERT INTO elements VALUES (4, 1, 9, 8, 72, 72, 0, 0, 1, 6, '111111110000000011111111000000002222222222222222111111110000000022222222');
INSERT INTO elements VALUES (4, 2, 9, 8, 72, 72, 0, 0, 1, 6, '200000002111111120000000211111112000000020000000211111112000000021111111');
INSERT INTO elements VALUES (4, 3, 9, 8, 72, 72, 0, 0, 1, 7, '000000001111111122222222000000001111111122222222000000001111111122222222');
-- Challenge pack 2: 8x9, 4 colours; 7 and 8 taps
INSERT INTO elements VALUES (5, 1, 9, 8, 72, 72, 0, 0, 2, 7, '222222221111111133333333000000002222222222222222111111113333333300000000');
INSERT INTO elements VALUES (5, 2, 9, 8, 72, 72, 0, 0, 2, 8, '300000003111111132222222300000003111111132222222300000003111111132222222');
INSERT INTO elements VALUES (5, 3, 9, 8, 72, 72, 0, 0, 2, 8, '000022221111222211113333000022221111222211113333000022221111222211113333');
-- Challenge pack 3: 8x9, 5 colours; 8, 10 and 11 taps
INSERT INTO elements VALUES (6, 1, 9, 8, 72, 72, 0, 0, 3, 8, '342222223400000034111111340000003411111134222222342222223400000034111111');
INSERT INTO elements VALUES (6, 2, 9, 8, 72, 72, 0, 0, 3, 10, '343400003434111134342222343400003434111134342222343400003434111134342222');
INSERT INTO elements VALUES (6, 3, 9, 8, 72, 72, 0, 0, 3, 11, '333300004444111144442222333300004444111144442222333300004444111144442222');
